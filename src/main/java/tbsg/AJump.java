/*
 * Moves a unit to an empty hex of the region as an intra-system jump. startAction places a
 * JumpDestination marker on the unit's own hex, together with an AHTGroup that codes every empty
 * hex 0 and every other hex 666. isValid checks that the marker's hex is empty, and isValidNow
 * rejects a hex coded 666. takeActionInput moves a Moveable unit to the chosen hex, clears the
 * markers, refreshes the game bar and queues the warp sound; on a bad choice it cancels instead.
 * isValidNow reads the jd field set in startAction, so startAction must run first.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class AJump extends GAction {

private static ImageIcon icon = new ImageIcon("jump.png");
/**
 * Marker created in startAction and read by isValidNow.
 */
private JumpDestination jd;

public AJump (GObject gob) {
	super (gob,gob.getTBSG());
	}

public DAMIcon getDAMIcon (int w, int h) {
	DAMIcon tdami = new DAMIcon ("[J]ump (Intra-System)",(GameBar) getTBSG().getGUI().get(new GameBarFinder()),this,'j',"select",.1);
    BufferedImage img = new BufferedImage (w,h,BufferedImage.TYPE_INT_RGB);	
	Graphics g = img.getGraphics();
	g.setColor(Color.green);
	g.drawImage (icon.getImage(),0,0,w,h,null);
	tdami.setPic (img);
	return tdami;
	}

public void takeActionInput (Object gob) {
	if (gob instanceof JumpDestination) {
		if (isValidNow()) {
			// A unit that is not Moveable skips the move, but the cleanup, display and sound below
			// still run.
			if (myGObject instanceof Moveable) {
				((Moveable) myGObject).move (new HexLocation(((JumpDestination) gob).row(),((JumpDestination) gob).col()),-1); 
				} 
			getTBSG().getGUI().removeAll (new JDFinder());
			DAMIcon tdami = SDAMIconCreator.getDAMIcon (myGObject,25,25,"move",.9f); 
            ( (GameBar)getTBSG().getGUI().get (new GameBarFinder())).setDisplay (tdami,true);			
			getTBSG().repaint (false);
			getTBSG().queueSFX(SoundPlayer.loadSoundAsName("warp.wav",.9,"warp"));
			tdami.remove();
			}
		else {
			// On a rejected hex both markers are cleared and the display is reset without moving
			// the unit.
			cancel();
			DAMIcon tdami = SDAMIconCreator.getDAMIcon (myGObject,25,25,"select",.1f); 
            ( (GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay (tdami,true);
			}
		}	
	}
	
public void cancel() {
	// Removes both the destination marker and the target-tile group, ending the action.
	getTBSG().getGUI().removeAll(new JDFinder());
	getTBSG().getGUI().removeAll(new AHTFinder());
	}

public boolean startAction (int action) {
	if (myGObject instanceof GUnit) {
		GUnit tgm = (GUnit) myGObject;
		// The marker starts on the unit's own hex.
		jd = new JumpDestination(tgm.row(),tgm.col(),new Color(255,0,0,64),Color.white,tgm.getTBSG(),"warp",.9,this); 
		tgm.getTBSG().getGUI().add (jd);
		// The group highlights every empty hex and codes the rest 666 for isValidNow.
		tgm.getTBSG().getGUI().add (new AHTGroup (myGObject.row(),myGObject.col(),Color.green,Color.white,tgm.getTBSG(),"select",.1));
		return true;
		}
	return false;
	}
	
public boolean isValid() {
	// While the game has nowarp set, the jump is never valid.
	if (!myGObject.getTBSG().nowarp()) {
		if (myGObject instanceof GUnit) {
			GUnit tgm = (GUnit) myGObject;
			// The marker is looked up on the GUI rather than read from jd; if none is found, the
			// null access throws and the catch returns false.
			JumpDestination jd = (JumpDestination) tgm.getTBSG().getGUI().get(new JDFinder());
			try {
				if (tgm.getTBSG().getRegion().isTileEmpty (jd.row(),jd.col())) { return true; }
                else { return false; }
				}
			catch (Exception e) { return false; }
			}
		}
	return false;
	}

public boolean isValidNow() {
	// Throws if startAction has not yet set jd.
	int r = jd.row();
	int c = jd.col();
	// A hex outside the region is rejected before its tile code is read.
	if (myGObject.getTBSG().getRegion().isValidLocation(new HexLocation(r,c))) {
		// 666 is invalid tile
		return myGObject.getTBSG().getRegion().get(r,c).code() != 666;
		}
	return false;
	}
	
public void drawIcon (java.awt.Graphics g,int w,int h) {
	g.drawImage (icon.getImage(),0,0,w,h,null);
	}

public String toString() {
	return "Jump";
	}
}
