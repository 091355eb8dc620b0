/*
 * Lets a freighter place a new depot on an empty adjacent hex that is farther than KEEPAWAY_RANGE
 * steps from every object matched by DepotKeepawayFinder. getNeighbors builds the candidate tiles
 * recursively. startAction drops occupied tiles, removes tiles near keepaway objects and registers
 * the rest as targets. takeActionInput adds a TerDepot owned by the freighter's owner at the
 * chosen hex, clears the highlights and removes the cargo from the freighter. isValid repeats the
 * filtering without touching the GUI.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * The action that a Freighter can use to create a depot in the region.
 */
public class AFrBuildDepot extends GAction
{
	/**
	 * Any tile within 2 steps of a keepaway object is excluded, because that object's getNeighbors
	 * result at this range is subtracted from the candidates.
	 */
	public static final int KEEPAWAY_RANGE = 2;
		
	public static final ImageIcon argo = new ImageIcon("multicargo.jpg");
	
	/**
	 * The cargo modifier removed from the freighter once the depot is built.
	 */
	private CargoModifier cargo;
	
	/**R constructor w/ parm vars. */
	public AFrBuildDepot(GObject gob, CargoModifier cargo)
	{
		super(gob, gob.getTBSG());
		this.cargo = cargo;
	}
	
	/**R getIcon method override. */
	@Override
	public DAMIcon getDAMIcon(int w, int h)
	{
		DAMIcon tdami = new DAMIcon("[B]uild Cargo Depot", (GameBar)getTBSG().getGUI().get(new GameBarFinder()), this, 'b', "select", .9);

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
		if(gob instanceof JumpDestination)
		{
			if(isValidNow())
			{
				getTBSG().getRegion().add(new TerDepot(new HexLocation(((JumpDestination)gob).row(), ((JumpDestination)gob).col()), myGObject.owner(), getTBSG()));
				getTBSG().getGUI().removeAll(new AHTFinder());
				((TerNoncombat)myGObject).getRidOfCargo(cargo, true);
				
				DAMIcon tdami = SDAMIconCreator.getDAMIcon(myGObject, 25, 25, "select", .9f);
				((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami, false);
				getTBSG().repaint(false);				
				tdami.remove();
			}
			else handleBadChoice();
		}
    }
	
	/**R Highlights the empty neighboring hexes that are not too close to another depot; returns whether any were found. */
	@Override
    public boolean startAction(int action)
    {    	
    	if(myGObject instanceof GUnit)
    	{
    		GUnit tgm = (GUnit)myGObject;
    		
    		// Starts from the tiles one step from the freighter.
    		SuperList thlsl2 = getNeighbors(tgm.location(), 1);
    		
    		for(int i = 0; i < thlsl2.size(); i++)
    		{
    			if(!myGObject.getTBSG().getRegion().isTileEmpty(((ActionHexTile)thlsl2.get(i)).row(), ((ActionHexTile)thlsl2.get(i)).col()))
    			{
    				// Stepping i back makes sure the tile that shifts into slot i is checked too.
    				// For example, removing index 2 moves the old index 3 into slot 2, and i--
    				// re-examines it.
    				thlsl2.remove(i);
    				i--;
    			}
    		}
    			
    			SuperList keepaway = myGObject.getTBSG().getRegion().allObjects().getAll(new DepotKeepawayFinder());
    			
    			// The loop stops early once no candidates remain.
    			for(int i = 0; i < keepaway.size() && thlsl2.size() > 0; i++)
    			{
    				SuperList thlsl = getNeighbors(((GUnit)keepaway.get(i)).location(), KEEPAWAY_RANGE);
    				
    				for(int j = 0; j < thlsl.size(); j++)
    					thlsl2.removeAll(new ActionHexTileFinder(((ActionHexTile)thlsl.get(j))));
    			}
    		
    		addAHTGroup(thlsl2);
    		createJD();
    		// Unlike the other actions, the result comes from the filtered list itself rather than
    		// from a GUI count.
    		return thlsl2.size() > 0;
       	}
		return false;
	}
    
    /**R Determines whether an empty neighboring hex exists that is not too close to another depot. */
    public boolean isValid()
    {    	
    	if(myGObject instanceof GUnit)
    	{
    		GUnit tgm = (GUnit)myGObject;
    		
        	SuperList thlsl2 = getNeighbors(tgm.location(), 1);
           	
        	for(int i = 0; i < thlsl2.size(); i++)
        	{
        		if(!myGObject.getTBSG().getRegion().isTileEmpty(((ActionHexTile)thlsl2.get(i)).row(), ((ActionHexTile)thlsl2.get(i)).col()))
    			{
    				thlsl2.remove(i);
    				i--;
    			}
        	}
        	
        	SuperList keepaway = myGObject.getTBSG().getRegion().allObjects().getAll(new DepotKeepawayFinder());
        			
        	for(int i = 0; i < keepaway.size() && thlsl2.size() > 0; i++)
        	{
        		SuperList thlsl = getNeighbors(((GUnit)keepaway.get(i)).location(), KEEPAWAY_RANGE);
        		
        		for(int j = 0; j < thlsl.size(); j++)
        			thlsl2.removeAll(new ActionHexTileFinder(((ActionHexTile)thlsl.get(j))));
        	}
        	
    		return thlsl2.size() > 0;
       	}
       	
		return false;
    }
	
    /**R Recursively collects the hexes within n steps of the given location, without repeats. */
    public SuperList getNeighbors(HexLocation ghl, int n)
    {
    		// The row comes from Y and the column from X.
    		SuperList thlsl = myGObject.getTBSG().getRegion().neighborsOf((int)(ghl.getY()), (int)(ghl.getX()));
    		
    		if(n <= 1)
    		{
    			SuperList temp = new SuperList();
    			
    			for(int i = 0; i < thlsl.size(); i++)
    				temp.add(new ActionHexTile((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX()), new Color(0, 255, 0, 64), Color.white, getTBSG(), "select", .9, ((Moveable)myGObject).maxMove() - n + 1));
    			
    			return temp;
    		}
    		else
    		{    			
	   			SuperList temp = new SuperList();
	    			
	    		// For n above 1, the result gathers the (n-1)-step neighbors of each direct
	    		// neighbor. Hexes shared by two neighbors therefore appear more than once, and the
	    		// start hex itself can appear.
	    		for(int i = 0; i < thlsl.size(); i++)    			
	    			temp.addList(getNeighbors((HexLocation)thlsl.get(i), n - 1));
	    		
	    		// Calls removeRepeats for each collected tile so that only one entry is left per
	    		// matching hex.
	    		for(int i = 0; i < temp.size(); i++)    			
	    			temp.removeRepeats(new ActionHexTileFinder(new ActionHexTile(((ActionHexTile)temp.get(i)).row(), ((ActionHexTile)temp.get(i)).col(), new Color(0, 255, 0, 64), Color.white, getTBSG(), "select", .9, ((Moveable)myGObject).maxMove() - n + 1)));
	    		
	    		return temp;
	    	}
    }
    
	/**R Overriden version of the superclass method for drawing the build depot ability. */
	@Override
	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(argo.getImage(), 0, 0, w, h, null);
	}
	
	/**R toString override. */
	@Override
	public String toString()
	{
		return "Build Cargo Depot";
	}
}
