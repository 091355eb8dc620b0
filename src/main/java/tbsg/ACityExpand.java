/*
 * Runs a city's expand step immediately, with no tile selection. startAction calls expand on the
 * TerCity modifier, puts the modifier's regenerated icon on the game bar, refreshes the info
 * string when the host unit is a Planet, repaints once the owner's resources on that planet are
 * zero, and then removes the icon. takeActionInput therefore does nothing, and startAction always
 * reports success.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ACityExpand extends GAction{
	public static final ImageIcon mine = new ImageIcon("sprawl.jpg");
	public ACityExpand(GObject gob){
		super(gob,gob.getTBSG());
	}
	public DAMIcon getDAMIcon(int w, int h){
		DAMIcon tdami = new DAMIcon("E[x]pand",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'x',"select",.9);
		BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(mine.getImage(),0,0,w,h,null);
		tdami.setPic(img);
		return tdami;
	}
	public void takeActionInput(Object gob){
		return;
	}


	public boolean startAction(int action){
		if(myGObject instanceof GModifier){
				GObject temp = ((GModifier)myGObject).unit;


				if (myGObject instanceof TerCity) {
					((TerCity)myGObject).expand();
				}
				DAMIcon temp2 = ((GModifier)myGObject).getDAMIcon(25,25);
				((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(temp2,false);
				if(temp instanceof Planet && myGObject instanceof TerCity){
					((TerCity)myGObject).setInfoString();

				}
				if(((Planet)((TerCity)myGObject).unit()).resources(((TerCity)myGObject).owner())==0)
					getTBSG().repaint(false);
				temp2.remove();

		}
		return true;
	}
	public void drawIcon(Graphics g,int w, int h){
		g.drawString("GATHER",0,10);
	}
	public Warp getWarp(){
		return (Warp) myGObject;
	}
}
