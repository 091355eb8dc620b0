/*
 * Moves a unit through an adjacent Warp into the region that warp connects to. startAction and
 * isValid scan the unit's neighbours for Warps and find the matching Warp in the target region
 * with BackLinkFinder on the current region number. They then check that the mirrored arrival tile
 * there is empty, and startAction highlights those Warps. takeActionInput takes the unit out of
 * this region, moves it to the arrival tile and resolves any collision there, then adds the unit
 * to the target region if it survives.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class AUseWarp extends GAction
{
    public static final ImageIcon argo = new ImageIcon("jnode.gif");

    public AUseWarp(GObject gob)
    {
	super(gob,gob.getTBSG());
    }
    public DAMIcon getDAMIcon(int w,int h)
    {
	DAMIcon icon = new DAMIcon ("Jum[p] (Inter-System)",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'p',"warp",0.9);
	BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	g.drawImage(argo.getImage(),0,0,w,h,null);
	icon.setPic(img);
	return icon;
    }
    public void drawIcon(Graphics g,int w,int h)
    {
	g.drawImage(argo.getImage(),0,0,w,h,null);
    }
    public void takeActionInput(Object gob)
    {
	if (gob instanceof JumpDestination)
	{
	    if (isValidNow())
	    {
		// The highlights are cleared before the unit is taken off the board.
		this.getTBSG().getGUI().removeAll(new AHTFinder());
		GUnit temp = (GUnit)(getTBSG().getRegion().get(new ObjectAtLocationFinder((int)myGObject.location().getY(),(int)myGObject.location().getX())));

		// Everything on the unit's tile is removed from the current region; temp was fetched
		// first, so the unit is still held.
		getTBSG().getRegion().removeAll(new ObjectAtLocationFinder((int)myGObject.location().getY(),(int)myGObject.location().getX()));

		Warp w = (Warp)(getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),((JumpDestination)gob).col())));
		GHexRegion region = getTBSG().getMap().getRegion(w.getConnection());
		Warp other = (Warp)region.get(new BackLinkFinder(getTBSG().regionNumber()));
		int nx = 0;
		int ny = 0;
		// The arrival point keeps the unit's offset from the entry warp, applied at the exit warp.
		// With w at x 5 y 3, the unit at x 4 y 3 and other at x 10 y 7, the point is x 9 y 7, and
		// tileColumn and tileRow, which take y first, turn it into a column and row.
		nx = region.tileColumn(other.y() - w.y() + myGObject.y(),other.x() - w.x() + myGObject.x());
		ny = region.tileRow(other.y() - w.y() + myGObject.y(),other.x() - w.x() + myGObject.x());
		// Whatever already occupies the arrival tile is captured before the unit moves there.
		GObject previous = (GObject)(region.allObjects().get(new ObjectAtLocationFinder(ny,nx)));
		temp.warp(new HexLocation(ny,nx));
		// Arriving on an occupied tile damages both units
		if (previous != null)
		{
		    // Both units take the lower HP plus 100: with HPs 30 and 50, d is 30 and each takes
		    // 130 straight damage.
		    int d = Math.min(((Healthy)temp).getHP(),((Healthy)previous).getHP());
		    ((Healthy)temp).takeStraightDamage(d + 100);
		    ((Healthy)previous).takeStraightDamage(d + 100);
		    if (((Healthy)temp).getHP() <= 0)
			region.allObjects().remove(temp);
		    if (((Healthy)previous).getHP() <= 0)
			region.allObjects().remove(previous);
		    // If both survive, the occupant is still removed, so the arriving unit keeps the tile.
		    if (((Healthy)temp).getHP() > 0&&((Healthy)previous).getHP() > 0)
			region.allObjects().remove(previous);
		}
		// A destroyed arrival is never added, so it ends up in neither region.
		if (((Healthy)temp).getHP() > 0)
		    getTBSG().getMap().getRegion(w.getConnection()).add(temp);
		// The drag mask is built from the object on the chosen tile in the current region and
		// shown on the game bar before the board repaints.
		DragMask tdm = new DragMask((GUnit)getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(),((JumpDestination)gob).col())),getTBSG());
		((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdm);
		getTBSG().repaint(false);
	    }
	    else
		handleBadChoice();
	}
    }
    /**
     * Highlights only adjacent Warps whose arrival tile is empty. isTileEmpty, like the finders,
     * takes the row first.
     */
    public boolean startAction(int action)
    {
	if (myGObject instanceof GUnit)
	{
	    GUnit unit = (GUnit)myGObject;
	    // Neighbours are taken around the unit's location, with the row from getY and the column
	    // from getX.
	    SuperList neighbors = unit.getTBSG().getRegion().neighborsOf((int)unit.location().getY(),(int)unit.location().getX());
	    ArrayList<ActionHexTile> found = new ArrayList<ActionHexTile>();
	    Warp w;
	    for (int i = 0; i < neighbors.size();i++)
		if (getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)neighbors.get(i)).getY(),(int)((HexLocation)neighbors.get(i)).getX())) instanceof Warp)
		{

		    w = (Warp)(getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)neighbors.get(i)).getY(),(int)((HexLocation)neighbors.get(i)).getX())));
		    GHexRegion region = getTBSG().getMap().getRegion(w.getConnection());
		    // other is the Warp in the connected region that links back to this region, and the
		    // arrival tile is derived exactly as in takeActionInput.
		    Warp other = (Warp)region.get(new BackLinkFinder(getTBSG().regionNumber()));
		    int nx = 0;
		    int ny = 0;
		    nx = region.tileColumn(other.y() - w.y() + myGObject.y(),other.x() - w.x() + myGObject.x());
		    ny = region.tileRow(other.y() - w.y() + myGObject.y(),other.x() - w.x() + myGObject.x());

		    if (getTBSG().getMap().getRegion(((Warp)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)neighbors.get(i)).getY(),(int)((HexLocation)neighbors.get(i)).getX()))).getConnection()).isTileEmpty(ny,nx))
			found.add(new ActionHexTile((int)((HexLocation)neighbors.get(i)).getY(),(int)((HexLocation)neighbors.get(i)).getX(),new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9));
		}
	    createJD();
	    addAHTGroup(found);
	}
	// The result counts every highlight tile in the GUI, not only those added here, so for a
	// non-GUnit it is true only if highlights already exist.
	return getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;
    }
    public boolean isValid()
    {

	// Runs the same scan as startAction without touching the GUI; found holds placeholder objects
	// only to count the empty arrival tiles.
	if (myGObject instanceof GUnit)
	{
	    GUnit unit = (GUnit)myGObject;
	    SuperList found = new SuperList();
	    SuperList neighbors = unit.getTBSG().getRegion().neighborsOf((int)unit.location().getY(),(int)unit.location().getX());
	    Warp w;
	    for (int i = 0; i < neighbors.size();i++)
		if (getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)neighbors.get(i)).getY(),(int)((HexLocation)neighbors.get(i)).getX())) instanceof Warp)
		{

		    w = (Warp)(getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)neighbors.get(i)).getY(),(int)((HexLocation)neighbors.get(i)).getX())));
		    GHexRegion region = getTBSG().getMap().getRegion(w.getConnection());
		    Warp other = (Warp)region.get(new BackLinkFinder(getTBSG().regionNumber()));
		    int nx = 0;
		    int ny = 0;
		    nx = region.tileColumn(other.y() - w.y() + myGObject.y(),other.x() - w.x() + myGObject.x());
		    ny = region.tileRow(other.y() - w.y() + myGObject.y(),other.x() - w.x() + myGObject.x());
		    if (getTBSG().getMap().getRegion(((Warp)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)neighbors.get(i)).getY(),(int)((HexLocation)neighbors.get(i)).getX()))).getConnection()).isTileEmpty(ny,nx))
			found.add(new Object());
		}
	    return found.size() != 0;
	}
	return false;
    }

    public String toString()
    {
	return "Warp";
    }
}
