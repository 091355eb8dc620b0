/*
 * A Terran city placed as a modifier on a Planet unit. Its HP doubles as its size: startTurn sets
 * the turn's energy to HP and grants one construction point, and actions spend that energy plus
 * resources that the owner's cities on the planet draw from one pool. findOutActionList rebuilds
 * the owner's menu of gather, found, expand, build and load actions from these values, and
 * isTapped checks the same kinds of conditions to decide whether the city still has something to
 * do. Damage lowers HP, and killMe reports the city for removal at zero or below.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class TerCity extends GModifier implements ActionHolder, TurnStartChanger, Healthy, Attackable, RemoveSpecially
{
	/**
	 * Full size for a city; a city must reach it before it can found another.
	 */
	public static final int MHP = 6;
	public static final int MEP = 6;
	
	private static ImageIcon[] myPic =
		{
			new ImageIcon("city.jpg"),
			new ImageIcon("city2.jpg"),
			new ImageIcon("city3.jpg")
		};

	private int width = 40;
	private int height = 40;

	private SuperList myActionList = new SuperList();

	//Standard Fields
	private int HP;
	/**
	 * Energy for the current turn, reset to HP by startTurn.
	 */
	private int GenEP;
	/**
	 * Allows at most one construct or expand per turn: startTurn sets it to 1 and each of those
	 * actions spends it.
	 */
	private int constructionEP;
	
	private int picnum; //picture index, 0-2

	/**
	 * When full is true the city starts at MHP, otherwise at 1 HP; pic indexes myPic and must be 0
	 * to 2.
	 */
	public TerCity(GUnit unit, TBSG tbsg, int owner, boolean full, int pic)
	{
		super(unit,tbsg,owner);
		setInfoString();
		HP = 1;
		if(full) //Fully-constructed
			HP = MHP;
		picnum = pic;
	}

	/**
	 * Takes the HP and the picture index as given.
	 */
	public TerCity(GUnit unit, TBSG tbsg, int owner, int hp, int code)
	{
		super(unit,tbsg,owner);
		setInfoString();
		HP = hp;
		picnum = code;
	}

	public void removeChoices(Qualifier q)
	{
		myActionList.removeAll(q);
	}

	public void remove() //When removed, delete stuff in myActionList.
	{
		myActionList.clear();
	}
	
	public int code()
	{
		return picnum;
	}

	public boolean isTapped()
	{
		// Cities are never untapped on another player's turn.
		if(getTBSG().player() == owner())
		{
			if(GenEP > 0) return false; //If you have energy, you can gather resouces

			if(GenEP >= ACityLoadResources.ECOST && ((Planet)unit).resources(owner()) >= ACityLoadResources.RCOST && new ACityLoadResources(this).isValid())
				return false; //If you have energy and resources, you can load resources

			if(GenEP >= ACityLoadWeapons.ECOST && ((Planet)unit).resources(owner()) >= ACityLoadWeapons.RCOST && new ACityLoadWeapons(this).isValid())
				return false; //If you have energy and resources, you can load weapons

			SuperList ml = ((Planet)unit).modifiersList();
			int numCities = ml.occurencesOf(new CityFinder());
			// Same test as the construct action in findOutActionList.
			if(GenEP >= numCities*2 + 1 && constructionEP > 0 && getResources() >= numCities*4 + 1 && GenEP >= numCities && HP == MHP)
			{
				ml.clear();
				return false; //If you can add a city, you can
			}

			if(GenEP >= 1 && getResources() >= 3 && constructionEP > 0)
				return false; //If you can expand a city, you can

			ml.clear();
			for(int i = 0 ; i < ACityNoncombat.squadTypes() ; i++)
			{
				ACityNoncombat acnc = new ACityNoncombat(this,i);
				if(acnc.isValid())
					return false; //If you can build a noncombat vessel you can
			}

			for(int i = 0 ; i < ACityLWarship.wstypes() ; i++)
			{
				ACityLWarship aclw = new ACityLWarship(this, i);
				if(aclw.isValid())
					return false; //If you can build a large warship, you can
			}

			for(int i = 0 ; i < ACitySquadron.squadTypes() ; i++)
			{
				ACitySquadron acs = new ACitySquadron(this, i);
				if(acs.isValid())
					return false; //If you can build a squadron, you can
			}

		}

		return true; //Otherwise, skip turn
	}

	//Unique Functions
	public void construct()
	{
		// With n matching cities already on the planet, the new one costs 2n+1 energy and 4n+1
		// resources; e.g. n = 2 costs 5 energy and 9 resources. Its picture cycles with n % 3.
		SuperList ml = ((Planet)unit).modifiersList();
		int numCities = ml.occurencesOf(new CityFinder());

		((Planet)unit).takeModifier(new TerCity(unit, getTBSG(), owner(), false, numCities % 3));
		spendEnergy(2 * numCities + 1);
		spendResources(4 * numCities + 1);
		constructionEP--;
		// Once nothing is left to do, asks the game for a repaint.
		if(isTapped()) getTBSG().repaint(false);
	}
	
	public void expand()
	{
		HP++;
		spendEnergy(1);
		spendResources(3);
		constructionEP--;
		if(isTapped()) getTBSG().repaint(false);
	}
	
	/**
	 * Costs one energy, then refreshes the info text and the menu so the new resource total and
	 * energy show at once.
	 */
	public void getResourcesFromPlanet()
	{
		((Planet)unit).gather(owner());
		GenEP--;
		setInfoString();
		findOutActionList();
		if(isTapped()) getTBSG().repaint(false);
	}

	public void spendEnergy(int energy)
	{
		GenEP -= energy;
	}

	public int getEnergy()
	{
		return GenEP;
	}
	
	public void spendResources(int resources)
	{
		((Planet)unit).spend(resources, owner());
	}
	
	/**
	 * Reads this owner's share of the planet's resource pool.
	 */
	public int getResources()
	{
		return ((Planet)unit).resources(owner());
	}
	
	public void setCorrectSize()
	{
		setH(height);
		setW(width);
	}

	public boolean killMe()
	{
		return HP <= 0;
	}

	public void paint(Graphics g)
	{
		g.drawImage(myPic[picnum].getImage(), 0, 0, width, height, null);
	}

	public void mask(Graphics g, Color c)
	{
		g.setColor(c);
		g.fillOval(0, 0, width, height);
	}

	public void select()
	{
		setInfoString();
	}

	public void startTurn()
	{
		// Bigger cities get more energy; e.g. a full city at MHP = 6 gets 6 points.
		GenEP = HP;
		constructionEP = 1;
	}

	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(myPic[picnum].getImage(), 0, 0, w, h, null);
	}

	public SuperList actionList()
	{
		// Hands out a shallow copy so callers cannot change the city's own list.
		return new SuperList(myActionList);
	}
	
	public String toString()
	{
		return "Terran City";
	}

	public DAMIcon getDAMIcon(int w, int h)
	{
		DAMIcon temp = new DAMIcon(
				"Terran [C]ity",
				(GameBar)getTBSG().getGUI().get(new GameBarFinder()),
				this,
				'c',
				"select",
				0.9);

		//The actual canvas
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		
		g.drawImage(myPic[picnum].getImage(), 0, 0, w, h, null);

		temp.setPic(img);
		temp.remove();
		return temp;
	}

	public void findOutActionList()
	{
		// Rebuilt from scratch on each call; clear() also runs remove() on any RemoveSpecially
		// entries.
		myActionList.clear();

		if(getTBSG().player() == owner() && GenEP > 0)
			myActionList.add(new ACityGather(this).getDAMIcon(25, 25));
		
		if(getTBSG().player() == owner())
		{
			SuperList ml = ((Planet)unit).modifiersList();
			int numCities = ml.occurencesOf(new CityFinder());
			if(GenEP >= numCities*2 + 1 && constructionEP > 0 && getResources() >= numCities*4 + 1 && GenEP >= numCities && HP == MHP)
				myActionList.add(new ACityConstruct(this).getDAMIcon(25, 25));
			
			ml.clear();
		}

		// Expansion is offered only below full size and costs 1 energy and 3 resources.
		if(getTBSG().player() == owner() && constructionEP > 0 && getResources() >= 3 && GenEP >= 1 && HP != MHP)
			myActionList.add(new ACityExpand(this).getDAMIcon(25, 25));

		if(getTBSG().player() == owner())
		{
			// Each build type index is tried in turn, and that action's own isValid decides
			// whether it appears.
			for(int i = 0 ; i < ACityNoncombat.squadTypes() ; i++)
			{
				ACityNoncombat acnc = new ACityNoncombat(this,i);
				if(acnc.isValid())
					myActionList.add(new ACityNoncombat(this,i).getDAMIcon(25, 25));
			}

			for(int i = 0 ; i < ACityLWarship.wstypes() ; i++)
			{
				ACityLWarship aclw = new ACityLWarship(this, i);
				if(aclw.isValid())
					myActionList.add(aclw.getDAMIcon(25, 25));
			}

			for(int i = 0 ; i < ACitySquadron.squadTypes() ; i++)
			{
				ACitySquadron acs = new ACitySquadron(this, i);
				if(acs.isValid())
					myActionList.add(acs.getDAMIcon(25, 25));
			}
		}

		if(getTBSG().player() == owner())
		{	
			// Each load action is gated by its class's energy and resource costs as well as by its
			// isValid check.
			if(GenEP >= ACityLoadResources.ECOST && ((Planet)unit).resources(owner()) >= ACityLoadResources.RCOST && new ACityLoadResources(this).isValid())
				myActionList.add(new ACityLoadResources(this).getDAMIcon(25, 25));
			
			if(GenEP >= ACityLoadSentries.ECOST && ((Planet)unit).resources(owner()) >= ACityLoadSentries.RCOST && new ACityLoadSentries(this).isValid())
				myActionList.add(new ACityLoadSentries(this).getDAMIcon(25, 25));
			
			if(GenEP >= ACityLoadWeapons.ECOST && ((Planet)unit).resources(owner()) >= ACityLoadWeapons.RCOST && new ACityLoadWeapons(this).isValid())
				myActionList.add(new ACityLoadWeapons(this).getDAMIcon(25, 25));
		}
	}

	public void setInfoString()
	{
		info = 
				"This is a Terran city.\n" +
				"\n" +
				"The Terran cities owned\n" +
				"by Player " + (owner()+1) + " on this\n" + 
				"planet share a total\n" +
				"of " + ((Planet)unit).resources(owner()) + " resources.\n" + 
				"\n" +
				"HP = " + HP +
				", EP = " + GenEP;
	}

	//Healthy
	public int getHP()
	{
		return HP;
	}	

	public void setHP(int hp)
	{
		HP = hp;
	}

	//Attackable
	public void takeDamage(int damage)
	{
		HP-=damage;
	}

	public void takeStraightDamage(int damage)
	{
		takeDamage(damage);
	}

	public void takeHit(GAttack attack)
	{
		// Integer division drops fractions; e.g. a computed 250 removes 2 HP, and anything under
		// 100 removes none.
		HP -= GAttack.computeByDefaultMethod(attack)/100;
	}
}
