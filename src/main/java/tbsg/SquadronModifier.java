/*
 * Stands in for a TerSquadron while it is carried, passing drawing and stats to the wrapped
 * squadron and tracking its own energy for each turn. Energy resets to MEP at each startTurn and
 * is spent by getLoaded and rearmRepair, and isTapped reports when it has run out.
 * findOutActionList rebuilds the owner's choices from that energy and the squadron's state, and
 * actionList hands out that live list.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class SquadronModifier extends GModifier implements ActionHolder, TurnStartChanger
{
	/**
	 * Energy granted at every turn start; being static, one value serves all instances.
	 */
	public static int MEP = 2;
	public String names = "Fighter Squadron";
	private GImage pics;

	private int width = 40;
	private int height = 40;

	private TerSquadron ts;
	private int GenEP;
	/**
	 * Set by getLoaded and cleared by startTurn; it blocks leaving the carrier in the same turn
	 * the squadron boarded.
	 */
	private boolean justEntered = false;

	private SuperList myActionList = new SuperList();

	/**
	 * Static counter that gives each instance the next index in creation order.
	 */
	private static int nindex = 0;
	private int index;

	public SquadronModifier(GUnit unit, TBSG tbsg, TerSquadron ts)
	{
		super(unit,tbsg,ts.owner());
		pics = new GImage(new ImageIcon("singlefighter.gif"));
		this.ts = ts;

		this.GenEP = MEP;
		this.index = nindex++;

		setInfoString();
	}

	public void getLoaded()
	{
		GenEP--;
		justEntered = true;
	}
	
	public void rearmRepair()
	{
		ts.rearmRepair();
		GenEP--;
	}

	public boolean isTapped()
	{
		return (GenEP <= 0);
	}

	public void setCorrectSize()
	{
		setH(height);
		setW(width);
	}

	public boolean killMe()
	{
		return false;
	}

	public void paint(Graphics g)
	{
		ts.paint(g);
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

	public void drawIcon(Graphics g, int w, int h)
	{
		ts.drawIcon(g, w, h);
	}

	public String toString()
	{
		return "Squadron (In-Transit)";
	}

	public DAMIcon getDAMIcon(int w, int h)
	{
		//Draw the pictures onto image, not graphics.
		DAMIcon temp = new DAMIcon(
				"[S]quadron (In-Transit): " + ts.shortname(),
				(GameBar)getTBSG().getGUI().get(new GameBarFinder()),
				this,
				's',
				"select",
				0.9);

		//The actual canvas
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		ts.drawIcon(g, w, h);
		
		temp.setPic(img);
		temp.remove();
		return temp;
	}

	public void setInfoString()
	{
		// Labels the secondary count as bombs for BOMBER squadrons and as missiles otherwise; the
		// text is recomputed only at construction and on select.
		info = "\n" + 
				"HP = " + ts.getHP() +
				", Ships = " + ts.survivors() +
				",\n" +
				(ts.hasFlag(GUnit.Flag.BOMBER) ? 
						"Bombs = " + ts.secondaries() :
							"Missiles = " + ts.secondaries()) +
								",\n" +
								"EP = " + GenEP;
	}

	public void startTurn()
	{
		GenEP = MEP;
		justEntered = false;
	}

	public void removeChoices(Qualifier q)
	{
		myActionList.removeAll(q);
	}

	public void findOutActionList()
	{
		myActionList.clear();

		// Only the owner, on their turn and with energy left, gets any actions; otherwise the list
		// stays empty.
		if(getTBSG().player() == owner() && GenEP > 0)
		{
			if(new ASquadExitCarrier(this).isValid() && !justEntered)
				myActionList.add(new ASquadExitCarrier(this).getDAMIcon(25, 25));
			
			if(ts.needsRepair() || ts.needsRearm())
				myActionList.add(new ASquadRepair(this).getDAMIcon(25,25));
		}

	}

	public SuperList actionList()
	{
		return myActionList;
	}

	public TerSquadron squad()
	{
		return ts;
	}
}
