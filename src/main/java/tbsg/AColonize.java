/*
 * Lets a unit found a city on an adjacent planet. startAction scans the hexes next to the unit and
 * keeps each one holding a Planet whose modifier list has no city. It registers those hexes as
 * highlighted tiles and jump targets through addAHTGroup and createJD. When a target is picked,
 * takeActionInput checks isValidNow, adds a TerCity modifier to the planet, clears the highlights,
 * removes the objects on the unit's own hex and shows a drag mask on the game bar. isValid runs
 * the same scan but leaves the GUI alone.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * The action that a unit can use to found a city on a neighboring planet.
 */
public class AColonize extends GAction
{
	/**
	 * Loaded once for the class and shared by getDAMIcon and drawIcon.
	 */
	private static final ImageIcon pic = new ImageIcon("city.jpg");
	
	/**R constructor w/ parm vars. */
	public AColonize(GObject gob)
	{
		super(gob, gob.getTBSG());
	}
	
	/**R getIcon method override. */
	@Override
	public DAMIcon getDAMIcon(int w, int h)
	{
		DAMIcon tdami = new DAMIcon("[C]olonize", (GameBar)getTBSG().getGUI().get(new GameBarFinder()), this, 'c', "select", .1);
		
		// The picture is drawn into a new w by h RGB buffer, which then becomes the icon's image.
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		
		g.setColor(Color.green);
		g.drawImage(pic.getImage(), 0, 0, w, h, null);

		tdami.setPic(img);
		return tdami;		
	}
	
	/**R method for handling the chosen jump destination. */
	@Override
	public void takeActionInput(Object gob)
	{
		// Input that is not a JumpDestination is ignored. Only a failed isValidNow check reaches
		// handleBadChoice.
		if(gob instanceof JumpDestination)
		{
			if(isValidNow())
			{
				// The object at the chosen row and column is looked up again for each use. It gets
				// the city modifier only when it is a Planet, and the city belongs to the acting
				// unit's owner.
				if(getTBSG().getRegion().allObjects().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(), ((JumpDestination)gob).col())) instanceof Planet)
					((Planet)getTBSG().getRegion().allObjects().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(), ((JumpDestination)gob).col()))).takeModifier(new TerCity((Planet)getTBSG().getRegion().allObjects().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(), ((JumpDestination)gob).col())), getTBSG(), myGObject.owner(), false, 0));
				
				getTBSG().getGUI().removeAll(new AHTFinder());
				// Removes every region object at the unit's own hex, which takes the colonizing
				// unit off the map. Location Y is the row and X is the column.
				getTBSG().getRegion().removeAll(new ObjectAtLocationFinder((int)myGObject.location().getY(), (int)myGObject.location().getX()));
				// The drag mask is built for whatever sits at the chosen hex, and the cast
				// requires that object to be a GUnit.
				DragMask tdm = new DragMask((GUnit)getTBSG().getRegion().get(new ObjectAtLocationFinder(((JumpDestination)gob).row(), ((JumpDestination)gob).col())), getTBSG());
				((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdm);

				getTBSG().repaint(false);
			}
			else handleBadChoice();
		}
    }
	
	/**R Highlights the neighboring planets that have no city yet; returns whether any were found. */
	@Override
    public boolean startAction(int action)
    {    	
    	// An owner that is not a GUnit skips the scan but still reaches the final return, which
    	// counts any highlight tiles already in the GUI.
    	if(myGObject instanceof GUnit)
    	{
    		GUnit tgm = (GUnit)myGObject;
    		
    		// neighborsOf takes the row (Y) first, then the column (X).
    		SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)(tgm.location().getY()), (int)(tgm.location().getX()));
    		ArrayList<ActionHexTile> fin = new ArrayList<ActionHexTile>();
    		
    		for(int i = 0; i < thlsl.size(); i++)
    		{
    			if(getTBSG().getRegion().get(new ObjectAtLocationFinder((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX()))) instanceof Planet)
    			{
    				((Planet)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX())))).findOutModifierList();
    				SuperList ml = ((Planet)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX())))).modifiersList();
    				
    				// Only planets with zero CityFinder matches qualify. For example, with two
    				// neighboring planets of which one already has a city, exactly one tile is
    				// added.
    				if(ml.occurencesOf(new CityFinder()) == 0)
    					fin.add(new ActionHexTile((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX()), new Color(0, 255, 0, 64), Color.white, getTBSG(), "move", .9));
    				
    				ml.clear();
    			}
    		}
       		addAHTGroup(fin);
       		createJD();
       	}
		// The result comes from the GUI's count of highlight tiles, not from fin, so tiles left
		// over from earlier also make it true.
		return getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;
    }
    
    /**R Determines whether a neighboring planet without a city exists. */
    public boolean isValid()
    {    	
    	if(myGObject instanceof GUnit)
    	{
    		GUnit tgm = (GUnit)myGObject;
    		// Tiles collected here are never shown, and only the list's size matters.
    		SuperList fin = new SuperList();
    		
    		SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)(tgm.location().getY()), (int)(tgm.location().getX()));
    		
    		for(int i = 0; i < thlsl.size(); i++)
    		{    			
    			if(getTBSG().getRegion().get(new ObjectAtLocationFinder((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX()))) instanceof Planet)
    				((Planet)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX())))).findOutModifierList();
      			// Applies the same no-city rule as startAction, but the modifier list is not
      			// cleared afterwards.
      			if(getTBSG().getRegion().get(new ObjectAtLocationFinder((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX()))) instanceof Planet && ((Planet)getTBSG().getRegion().get(new ObjectAtLocationFinder((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX())))).modifiersList().occurencesOf(new CityFinder()) == 0)
       				fin.add(new ActionHexTile((int)(((HexLocation)thlsl.get(i)).getY()), (int)(((HexLocation)thlsl.get(i)).getX()), new Color(0, 255, 0, 64), Color.white, getTBSG(), "select", .9));
    		}

       		return fin.size() != 0;
       	}
		return false;
    }
      
	/**R Overriden version of the superclass method for drawing the colonize ability. */
	@Override
	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(pic.getImage(), 0, 0, w, h, null);
	}
	
	/**R toString override. */
	@Override
	public String toString()
	{
		return "Colonize Planet";
	}
}
