/*
 * Gives a unit a targeted strike on hexes within its attack range. startAction highlights the
 * tiles whose occupant passes attackability and creates the jump destinations. takeActionInput
 * then resolves the destination the player picks. getNeighbors grows the range outward one hex
 * step per recursion level. isValid repeats the same scan only when the acting unit is a
 * TerSquadron, and stops at the first hit.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class AUseBombs extends GAction
{
	
	private static final ImageIcon sword = new ImageIcon("shockwave.jpg");
	private GAttack attack;
	public AUseBombs(GObject gob,GAttack attack)
	{
	    super(gob,gob.getTBSG());
	    this.attack = attack;
	}
	public DAMIcon getDAMIcon(int w,int h)
	{
	    // The icon is bound to the 'u' key and the game bar found by GameBarFinder, and the static
	    // image is drawn scaled into a fresh w by h RGB buffer.
	    DAMIcon icon = new DAMIcon ("[U]se Bombs",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'u',"select",0.1);
	    BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
	    Graphics g = img.getGraphics();
	    g.drawImage(sword.getImage(),0,0,w,h,null);
	    icon.setPic(img);
	    return icon;
	}
	public void drawIcon(Graphics g,int w,int h)
	{
	    g.drawImage(sword.getImage(),0,0,w,h,null);
	}
	public void takeActionInput(Object gob)
	{
	    // Only a JumpDestination is acted on; any other input is ignored without calling
	    // handleBadChoice.
	    if (gob instanceof JumpDestination)
	    {

		if (isValidNow())
		{
		    DAMIcon icon = SDAMIconCreator.getDAMIcon(myGObject,25,25,"select",0.1f);
		    ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(icon,true);
		    String sfx = "attack";
		    if (myGObject instanceof TerSquadron)
		    {
			// The shot is aimed at whatever object sits on the chosen row and column, and its
			// returned string replaces the default attack sound name used for the second icon.
			sfx = ((TerSquadron)myGObject).missileShot((GObject)(getTBSG().getRegion().allObjects().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),((JumpDestination)gob).col()))));
		    }
		    if (myGObject instanceof ActionHolder)
			((ActionHolder)myGObject).findOutActionList();
		    icon = SDAMIconCreator.getDAMIcon(myGObject,25,25,sfx,0.1f);
		    ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(icon,true);
		    // Removing every highlight tile ends target selection.
		    getTBSG().getGUI().removeAll(new AHTFinder());
		}
		else
		    handleBadChoice();
	    }
	}
	
	public boolean startAction(int action)
	{
	    if (myGObject instanceof GUnit)
	    {
		GUnit unit = (GUnit)myGObject;
		SuperList found = new SuperList();
		// The range comes from casting the unit to Attacker, so a GUnit that is not an Attacker
		// throws ClassCastException here.
		SuperList neighbors = getNeighbors(unit.location(),((Attacker)unit).range());
		for (int i = 0; i < neighbors.size();i++)
		    if (attackability(getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)neighbors.get(i)).row(),((ActionHexTile)neighbors.get(i)).col())),myGObject.owner()))
			found.add(new ActionHexTile(((ActionHexTile)neighbors.get(i)).row(),((ActionHexTile)neighbors.get(i)).col(),new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9,0));
		// The group and jump destinations are set up even when nothing was found; the return value
		// only reports whether any target exists.
		addAHTGroup(found);
		createJD();
		return found.size() != 0;
	    }
	    return false;
	}
	public boolean isValid()
	{
	    if (myGObject instanceof TerSquadron)
	    {
		GUnit unit = (GUnit)myGObject;
		SuperList found = new SuperList();
		SuperList neighbors = getNeighbors(unit.location(),((Attacker)unit).range());
		for (int i = 0; i < neighbors.size();i++)
		    if (attackability(getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)neighbors.get(i)).row(),((ActionHexTile)neighbors.get(i)).col())),myGObject.owner()))
			return true;
	    }
	    return false;
	}
	public SuperList getNeighbors(HexLocation location,int distance)
	{
	    // Rows come from getY and columns from getX, the same order the finders below take.
	    SuperList neighbors = myGObject.getTBSG().getRegion().neighborsOf((int)location.getY(),(int)location.getX());
	    // Base case: the direct neighbours become tiles whose last argument is maxMove minus
	    // distance plus one, for example 1 when maxMove is 1 and distance is 1.
	    if (distance <= 1)
	    {
		SuperList temp = new SuperList();
		for (int i = 0; i < neighbors.size();i++)
		    temp.add(new ActionHexTile((int)((HexLocation)neighbors.get(i)).getY(),(int)((HexLocation)neighbors.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"attack",0.9,((Moveable)myGObject).maxMove() - distance + 1));
		return temp;
	    }
	    else
	    {
		// Above distance one, each neighbour's own result for distance minus one is appended, so a
		// range of 2 collects the neighbours of every neighbour, which can include nearer tiles;
		// removeRepeats is then called with each tile's position to prune overlaps.
		SuperList temp = new SuperList();
		for (int i = 0; i < neighbors.size();i++)
		    temp.addList(getNeighbors((HexLocation)neighbors.get(i),distance - 1));
		for (int i = 0; i < temp.size();i++)
		    temp.removeRepeats(new ActionHexTileFinder(new ActionHexTile(((ActionHexTile)temp.get(i)).row(),((ActionHexTile)temp.get(i)).col(),new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9,((Moveable)myGObject).maxMove() - distance + 1)));
		return temp;
	    }

	}
	public static boolean attackability(Object target,int attacker)
	{
	    // Only Attackable GUnits whose owner differs from the attacker get past this check, and
	    // owner -1 is rejected in both branches below.
	    if (target instanceof Attackable&&target instanceof GUnit&&((GUnit)target).owner() != attacker)
	    {
		if (target instanceof ModifierTaker)
		{
		    // A capital ship or installation qualifies directly; otherwise the target's modifier
		    // list is rebuilt and searched for an entry that NonPlayerOwnedUnitFinder matches for
		    // this attacker.
		    if (((GUnit)target).owner() != attacker&&((GUnit)target).owner() != -1&&(((GUnit)target).hasFlag(GUnit.Flag.CAPITAL_SHIP)||((GUnit)target).hasFlag(GUnit.Flag.INSTALLATION)))
			return true;
		    ((ModifierTaker)target).findOutModifierList();
		    return ((ModifierTaker)target).modifiersList().occurencesOf(new NonPlayerOwnedUnitFinder(attacker)) != 0;
		}
		else return ((GUnit)target).hasFlag(GUnit.Flag.CAPITAL_SHIP)||((GUnit)target).hasFlag(GUnit.Flag.INSTALLATION)?(((GUnit)target).owner() != attacker&&((GUnit)target).owner() != -1):false;
	    }
	    return false;
	}
	public String toString()
	{
	    return "Use Bombs";
	}
}
