/*
 * Lets a freighter unit hand its cargo item to an adjacent depot owned by the same player.
 * startAction scans the hexes next to the freighter, marks each depot that will take the cargo
 * with a green ActionHexTile, and then calls createJD so a target can be picked. takeActionInput
 * receives the chosen JumpDestination, gives the cargo to that depot, drops it from the freighter
 * and rebuilds the game bar icon. isValid repeats the same neighbor test without building tiles,
 * so the two tests must be changed together.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class AFrGiveToDepot extends GAction {
/**
 * Shared image used both for the game bar button and for drawIcon.
 */
public static final ImageIcon argo = new ImageIcon ("tc-tri.jpg");	
/**
 * The one cargo item this action moves; set at construction and handed to the depot when the
 * action is used.
 */
private CargoModifier cargo;

public AFrGiveToDepot (GObject gob, CargoModifier cargo) {
	super (gob,gob.getTBSG());
	this.cargo = cargo;
	}

public DAMIcon getDAMIcon (int w, int h) {
	// The bracketed letter in the label matches the 'n' hotkey passed alongside it.
	DAMIcon tdami = new DAMIcon ("U[n]load Cargo to Depot",(GameBar) getTBSG().getGUI().get(new GameBarFinder()),this,'n',"select",.9);
    // The image is scaled to fill w by h; TYPE_INT_RGB has no alpha, so transparent parts of the
    // source show as black.
    BufferedImage img = new BufferedImage (w,h,BufferedImage.TYPE_INT_RGB);	
	Graphics g = img.getGraphics();
	g.drawImage (argo.getImage(),0,0,w,h,null);
	tdami.setPic (img);
	return tdami;
	}
	
public void takeActionInput (Object gob) {
	// Only a JumpDestination is acted on; any other input is ignored.
	if (gob instanceof JumpDestination) {
		if (isValidNow()) {
			((TerDepot) getTBSG().getRegion().get (new ObjectAtLocationFinder(((JumpDestination) gob).row(),((JumpDestination) gob).col()))).takeModifier (cargo);
			// The depot takes the modifier first, then the cargo is transferred to that same
			// depot, found again by the same location lookup.
			cargo.transfer ((TerDepot) getTBSG().getRegion().get (new ObjectAtLocationFinder(((JumpDestination) gob).row(),((JumpDestination) gob).col())));
			// Action tiles are cleared before the freighter gives up the cargo and its icon is
			// rebuilt.
			getTBSG().getGUI().removeAll (new AHTFinder());
            ((TerNoncombat) myGObject).getRidOfCargo (cargo,true);
			// generate new icon with updated image...
			DAMIcon tdami = SDAMIconCreator.getDAMIcon (myGObject,25,25,"select", .9f); 
            ( (GameBar)getTBSG().getGUI().get (new GameBarFinder())).setDisplay (tdami,false);
			getTBSG().repaint(false);
			// The temporary icon is removed only after setDisplay and the repaint have used it.
			tdami.remove();
			}
		else {
			handleBadChoice();
			}
		}	
	}

public boolean startAction (int action) {
	// Only freighters get target tiles; for any other unit no scan runs and the result depends
	// only on tiles already on the GUI.
	if (myGObject instanceof TerNoncombat && ((TerNoncombat) myGObject).hasFlag(GUnit.Flag.FREIGHTER)) {
		TerNoncombat freighter = (TerNoncombat) myGObject;
		// neighborsOf takes row then column, so the location's y is passed as the row and x as the
		// column.
		SuperList neighbors = freighter.getTBSG().getRegion().neighborsOf ((int) freighter.location().getY(),(int) freighter.location().getX());
		ArrayList<ActionHexTile> fin = new ArrayList<ActionHexTile>();
		for (int i = 0; i< neighbors.size(); i++) {
			Object occupant = getTBSG().getRegion().get (new ObjectAtLocationFinder ((int) ((HexLocation) neighbors.get(i)).getY(), (int) ((HexLocation) neighbors.get(i)).getX()));
			// A depot qualifies only if it accepts this cargo and its owner is the same object as
			// the freighter's owner.
			if (occupant instanceof TerDepot && ((TerDepot) occupant).willTakeModifier(cargo) && ((TerDepot) occupant).owner() == myGObject.owner()) {
				fin.add (new ActionHexTile ((int) ((HexLocation) neighbors.get(i)).getY(), (int) ((HexLocation) neighbors.get(i)).getX(),new Color(0,255,0,64),Color.white, getTBSG(),"select",.9));
				}
			}
		addAHTGroup (fin);
		createJD();
		}
	// True when the GUI holds any action tile or tile group after the scan.
	return (getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0);
	}
	
public boolean isValid () {
	// Same three conditions as startAction, but returns at the first qualifying depot.
	if (myGObject instanceof TerNoncombat && ((TerNoncombat) myGObject).hasFlag(GUnit.Flag.FREIGHTER)) {
		TerNoncombat freighter = (TerNoncombat) myGObject;
		SuperList neighbors = freighter.getTBSG().getRegion().neighborsOf ((int) freighter.location().getY(),(int) freighter.location().getX());
		for (int i = 0; i< neighbors.size(); i++) {
			Object occupant = getTBSG().getRegion().get (new ObjectAtLocationFinder ((int) ((HexLocation) neighbors.get(i)).getY(), (int) ((HexLocation) neighbors.get(i)).getX()));
			if (occupant instanceof TerDepot && ((TerDepot) occupant).willTakeModifier(cargo) && ((TerDepot) occupant).owner() == myGObject.owner()) {
				return true;
				}
			}
		}
	return false;
	}

public void drawIcon (java.awt.Graphics g,int w,int h) {
	g.drawImage (argo.getImage(),0,0,w,h,null);
	}

public String toString() {
	return "Unload Cargo to Depot";
	}
	
}
