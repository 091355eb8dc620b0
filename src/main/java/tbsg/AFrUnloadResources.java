/*
 * Lets a freighter turn its cargo into resources on an adjacent planet that holds a city of the
 * freighter's owner. startAction rebuilds each neighboring planet's modifier list, tiles every
 * planet whose list has such a city, and calls createJD so a target can be picked. takeActionInput
 * passes the cargo quantity to the chosen planet, removes the cargo from the freighter and
 * rebuilds the game bar icon. isValid runs the same scan but stops at the first match.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class AFrUnloadResources extends GAction {
/**
 * Shared image used both for the game bar button and for drawIcon.
 */
public static final ImageIcon argo = new ImageIcon ("resourcedump.jpg");	
/**
 * The cargo item whose quantity is deposited; set at construction.
 */
private CargoModifier cargo;

public AFrUnloadResources (GObject gob, CargoModifier cargo) {
	super (gob,gob.getTBSG());
	this.cargo = cargo;
	}

public DAMIcon getDAMIcon (int w, int h) {
	// The bracketed letter in the label matches the 'd' hotkey passed alongside it.
	DAMIcon tdami = new DAMIcon ("[D]eposit Resources on Planet",(GameBar) getTBSG().getGUI().get(new GameBarFinder()),this,'d',"select",.9);
    // TYPE_INT_RGB has no alpha, so transparent parts of the scaled image show as black.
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
			((Planet) getTBSG().getRegion().get (new ObjectAtLocationFinder(((JumpDestination) gob).row(),((JumpDestination) gob).col()))).spend (-cargo.quantity(),myGObject.owner());
			// Action tiles are cleared before the freighter drops the cargo and its icon is
			// rebuilt.
			getTBSG().getGUI().removeAll (new AHTFinder());
            ((TerNoncombat) myGObject).getRidOfCargo (cargo,true);
			// generate new icon with updated image...
			DAMIcon tdami = SDAMIconCreator.getDAMIcon (myGObject,25,25,"select", .1f); 
            ( (GameBar)getTBSG().getGUI().get (new GameBarFinder())).setDisplay (tdami,false);
			getTBSG().repaint(false);
			// The temporary icon is removed after setDisplay and the repaint have used it.
			tdami.remove();
			}
		else {
			handleBadChoice();
			}
		}	
	}

public boolean startAction (int action) {
	// Non-freighters skip the scan, so the result rests only on tiles already on the GUI.
	if (myGObject instanceof TerNoncombat && ((TerNoncombat) myGObject).hasFlag(GUnit.Flag.FREIGHTER)) {
		TerNoncombat freighter = (TerNoncombat) myGObject;
		SuperList neighbors = freighter.getTBSG().getRegion().neighborsOf ((int) freighter.location().getY(),(int) freighter.location().getX());
		ArrayList<ActionHexTile> fin = new ArrayList<ActionHexTile>();
		for (int i = 0; i< neighbors.size(); i++) {
			Object occupant = getTBSG().getRegion().get (new ObjectAtLocationFinder ((int) ((HexLocation) neighbors.get(i)).getY(), (int) ((HexLocation) neighbors.get(i)).getX()));
			// Occupants that are not planets, including empty hexes, are skipped.
			if (occupant instanceof Planet) {
				((Planet) occupant).findOutModifierList();
				// The modifier list is rebuilt first, then the planet qualifies when at least one
				// modifier is a city of the freighter's owner.
				if (((Planet) occupant).modifiersList().occurencesOf(new CityFinder(myGObject.owner())) != 0) {
					fin.add (new ActionHexTile ((int) ((HexLocation) neighbors.get(i)).getY(), (int) ((HexLocation) neighbors.get(i)).getX(),new Color(0,255,0,64),Color.white, getTBSG(),"select",.9));
					}
				}
			}
		addAHTGroup (fin);
		createJD();
		}
	// True when the GUI holds any action tile or tile group after the scan.
	return (getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0);
	}
	
public boolean isValid () {
	// Mirrors the startAction scan but returns true at the first planet with a matching city.
	if (myGObject instanceof TerNoncombat && ((TerNoncombat) myGObject).hasFlag(GUnit.Flag.FREIGHTER)) {
		TerNoncombat freighter = (TerNoncombat) myGObject;
		SuperList neighbors = freighter.getTBSG().getRegion().neighborsOf ((int) freighter.location().getY(),(int) freighter.location().getX());
		for (int i = 0; i< neighbors.size(); i++) {
			Object occupant = getTBSG().getRegion().get (new ObjectAtLocationFinder ((int) ((HexLocation) neighbors.get(i)).getY(), (int) ((HexLocation) neighbors.get(i)).getX()));
			if (occupant instanceof Planet) {
				((Planet) occupant).findOutModifierList();
				if (((Planet) occupant).modifiersList().occurencesOf(new CityFinder(myGObject.owner())) != 0) {
					return true;
					}
				}
			}
		}
	return false;
	}

public void drawIcon (java.awt.Graphics g,int w,int h) {
	g.drawImage (argo.getImage(),0,0,w,h,null);
	}

public String toString() {
	return "Deposit Resources";
	}
	
}
