/*
 * Uses the same targeting flow as the bomb action but accepts only TerSquadron targets.
 * startAction marks the tiles in range whose occupant passes attackability and creates the jump
 * destinations. takeActionInput resolves the picked tile through missileShot. isValid runs the
 * same scan only when the acting unit is itself a TerSquadron. getNeighbors widens the search ring
 * by recursion, one hex per level.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class AUseMissiles extends GAction
{
	
	private static final ImageIcon sword = new ImageIcon("missiles.jpg");
	private GAttack attack;
	public AUseMissiles(GObject gob,GAttack attack)
	{
	    super(gob,gob.getTBSG());
	    this.attack = attack;
	}
	public DAMIcon getDAMIcon(int w,int h)
	{
	    // The icon is bound to key 'u' with the select sound name, and the static image is scaled
	    // into a new w by h buffer.
	    DAMIcon icon = new DAMIcon ("[U]se Missiles",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'u',"select",0.1);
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
	    if (gob instanceof JumpDestination)
	    {

		// A destination that is not valid now goes to handleBadChoice; inputs other than
		// JumpDestination do nothing.
		if (isValidNow())
		{
		    DAMIcon icon = SDAMIconCreator.getDAMIcon(myGObject,25,25,"select",0.1f);
		    ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(icon,true);
		    String sfx = "attack";
		    if (myGObject instanceof TerSquadron)
		    {
			// missileShot receives the object on the picked tile, and its result becomes the sound
			// name for the follow-up icon; that name stays attack for units that are not
			// TerSquadrons.
			sfx = ((TerSquadron)myGObject).missileShot((GObject)(getTBSG().getRegion().allObjects().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),((JumpDestination)gob).col()))));
		    }
		    if (myGObject instanceof ActionHolder)
			((ActionHolder)myGObject).findOutActionList();
		    icon = SDAMIconCreator.getDAMIcon(myGObject,25,25,sfx,0.1f);
		    ((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(icon,true);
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
		// The search starts at the unit's location and reaches out to its Attacker range.
		SuperList neighbors = getNeighbors(unit.location(),((Attacker)unit).range());
		for (int i = 0; i < neighbors.size();i++)
		    if (attackability(getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)neighbors.get(i)).row(),((ActionHexTile)neighbors.get(i)).col())),myGObject.owner()))
			found.add(new ActionHexTile(((ActionHexTile)neighbors.get(i)).row(),((ActionHexTile)neighbors.get(i)).col(),new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9,0));
		addAHTGroup(found);
		createJD();
		// Returns false when no tile qualified, though the empty group and the jump destinations
		// were still set up.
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
	/**
	 * Recursion depth equals distance: at distance 1 the adjacent hexes are returned as tiles, and
	 * above that each neighbour's result for distance minus one is merged and repeated positions
	 * are removed, so range 3 nests three levels of neighborsOf calls.
	 */
	public SuperList getNeighbors(HexLocation location,int distance)
	{
	    SuperList neighbors = myGObject.getTBSG().getRegion().neighborsOf((int)location.getY(),(int)location.getX());
	    if (distance <= 1)
	    {
		SuperList temp = new SuperList();
		// The last argument is maxMove minus distance plus one, so with maxMove 4 at the base
		// level it is 4.
		for (int i = 0; i < neighbors.size();i++)
		    temp.add(new ActionHexTile((int)((HexLocation)neighbors.get(i)).getY(),(int)((HexLocation)neighbors.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"attack",0.9,((Moveable)myGObject).maxMove() - distance + 1));
		return temp;
	    }
	    else
	    {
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
	    // The target's owner must differ from the attacker's and must not be -1, and any target
	    // that is not a TerSquadron fails.
	    return target instanceof TerSquadron&&((TerSquadron)target).owner() != attacker&&((TerSquadron)target).owner() != -1;
	}
	public String toString()
	{
	    return "Use Missiles";
	}
}
