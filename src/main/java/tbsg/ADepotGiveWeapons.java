/*
 * Lets a depot load its cargo modifier, shown as weapons, onto an adjacent support ship.
 * startAction highlights each neighboring TerNoncombat that has the SUPPORT_SHIP flag, accepts the
 * cargo and has the same owner as the depot, then registers those hexes as jump targets.
 * takeActionInput gives the cargo to the chosen ship, calls transfer, clears the highlights, makes
 * the depot give the cargo away and refreshes the game bar. isValid applies the same test and
 * returns at the first match.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * The action that a depot can use to load weapons onto a neighboring support ship.
 */
public class ADepotGiveWeapons extends GAction
{
	public static final int RCOST = 40;
	public static final int ECOST = 2;
	public static final int VALUE = 8;
	
	public static final ImageIcon argo = new ImageIcon("triton.jpg");
	
	/**
	 * The one cargo modifier moved by this action. It is set in the constructor and its contents
	 * appear in the label.
	 */
	private CargoModifier cargo;
	
	/**R constructor w/ parm vars. */
	public ADepotGiveWeapons(GObject gob, CargoModifier cargo)
	{
		super(gob, gob.getTBSG());
		this.cargo = cargo;
	}
	
	/**R getIcon method override. */
	@Override
	public DAMIcon getDAMIcon(int w, int h)
	{
		DAMIcon tdami = new DAMIcon("[G]ive Support Ship Weapons: " + cargo.contents(), (GameBar)getTBSG().getGUI().get(new GameBarFinder()), this, 'g', "select", .9);
		
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		
		g.drawImage(argo.getImage(), 0, 0, w, h, null);

		tdami.setPic(img);
		return tdami;
	}
	
	/**R method for handling the chosen jump destination. */
	@Override
	public void takeActionInput(Object gob)
	{
		// Input other than a JumpDestination is ignored, and a failed isValidNow check goes to
		// handleBadChoice.
		if(gob instanceof JumpDestination)
		{
			if(isValidNow())
			{
				((TerNoncombat)getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(), ((JumpDestination)gob).col()))).takeModifier(cargo);
				// The ship has already taken the modifier on the line above, and transfer is then
				// called with that same ship before the depot releases the cargo.
				cargo.transfer(((TerNoncombat)getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(), ((JumpDestination)gob).col()))));
				getTBSG().getGUI().removeAll(new AHTFinder());

				((TerDepot)myGObject).giveAwayCargo(cargo);
		       	
				// A new depot icon is shown on the game bar for one repaint and then removed.
				DAMIcon tdami = SDAMIconCreator.getDAMIcon(myGObject, 25, 25, "select", .9f);
				((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami, false);
				getTBSG().repaint(false);				
				tdami.remove();
			}
			else handleBadChoice();
		}
    }
	
	/**R Highlights the neighboring own support ships that will take the weapons; returns whether any were found. */
	@Override
    public boolean startAction(int action)
    {    	
    	// When the owner is not a TerDepot no tiles are added, but the return below still reports
    	// any highlight tiles already present.
    	if(myGObject instanceof TerDepot)
    	{
    		TerDepot tgm = (TerDepot)myGObject;
    		
    		SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)(tgm.location().getY()), (int)(tgm.location().getX()));
    		ArrayList<ActionHexTile> fin = new ArrayList<ActionHexTile>();
    		
    		for(int i = 0; i < thlsl.size(); i++)
    		{
    			Object o = getTBSG().getRegion().get(new ObjectAtLocationFinder((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX())));
    			
    			// willTakeModifier is checked before ownership here, so it is called for other
    			// players' support ships too. Ownership is compared with ==.
    			if(o instanceof TerNoncombat && ((TerNoncombat)o).hasFlag(GUnit.Flag.SUPPORT_SHIP) && ((TerNoncombat)o).willTakeModifier(cargo) && ((TerNoncombat)o).owner() == myGObject.owner())
    				fin.add(new ActionHexTile((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX()), new Color(0, 255, 0, 64), Color.white, getTBSG(), "select", .9));
    		}
       		addAHTGroup(fin);
       		createJD();
       	}
		// The result counts highlight tiles in the GUI, not the local list.
		return getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;
    }
    
    /**R Determines whether a neighboring own support ship will take the weapons. */
    public boolean isValid()
    {    	
    	if(myGObject instanceof TerDepot)
    	{
    		TerDepot tgm = (TerDepot)myGObject;
    		
    		SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)(tgm.location().getY()), (int)(tgm.location().getX()));
    		
    		for(int i = 0; i < thlsl.size(); i++)
    		{    			
    			Object o = getTBSG().getRegion().get(new ObjectAtLocationFinder((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX())));
    			
       			// Returns true at the first support ship that passes every test.
       			if(o instanceof TerNoncombat && ((TerNoncombat)o).hasFlag(GUnit.Flag.SUPPORT_SHIP) && ((TerNoncombat)o).willTakeModifier(cargo) && ((TerNoncombat)o).owner() == myGObject.owner())
       				return true;
    		}
       	}
		return false;
    }
    
	/**R Overriden version of the superclass method for drawing the give weapons ability. */
	@Override
	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(argo.getImage(), 0, 0, w, h, null);
	}
	
	/**R toString override. */
	@Override
	public String toString()
	{
		return "Load Support Ship with Weapons";
	}
}
