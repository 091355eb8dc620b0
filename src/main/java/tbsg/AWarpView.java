/*
 * Belongs to a Warp itself: starting it switches the game's view to the region the warp connects
 * to, and it needs no target input.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class AWarpView extends GAction
{
    public static final ImageIcon tele = new ImageIcon("telescope.jpg");

    public AWarpView(GObject gob)
    {
	super(gob,gob.getTBSG());
    }
    public DAMIcon getDAMIcon(int w,int h)
    {
	DAMIcon icon = new DAMIcon ("[V]iew",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'v',"warp",0.1);
	BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	g.drawImage(tele.getImage(),0,0,w,h,null);
	icon.setPic(img);
	return icon;
    }
    public void drawIcon(Graphics g,int w,int h)
    {
	g.drawImage(tele.getImage(),0,0,w,h,null);
    }
    /**
     * Input is ignored because the whole effect happens in startAction.
     */
    public void takeActionInput(Object gob)
    {

    }
    public boolean startAction(int action)
    {
	// Follows the connection, clears the game bar display, repaints, queues the warp sound and
	// updates the title, then always returns true.
	getTBSG().followWarp(((Warp)this.myGObject).getConnection());
	((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay((DragMask)null);
	getTBSG().repaint(false);
	getTBSG().queueSFX(SoundPlayer.loadSoundAsName("warp.wav",0.9,"warp"));
	getTBSG().setTitle();
	return true;
    }
    public Warp getWarp()
    {
	return(Warp)myGObject;
    }
}
