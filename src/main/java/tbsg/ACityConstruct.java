/*
 * Runs a city's construct step at once when chosen, without target tiles. startAction calls
 * construct on the TerCity modifier, shows the modifier's refreshed icon on the game bar, updates
 * the info string when the host unit is a Planet, repaints when the owner's resources on that
 * planet reach zero, then removes the icon. No tiles are created, so takeActionInput has nothing
 * to handle, and startAction always returns true.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ACityConstruct extends GAction{
	public static final ImageIcon city = new ImageIcon("city.jpg");
	public ACityConstruct(GObject gob){
		super(gob,gob.getTBSG());
	}
	public DAMIcon getDAMIcon(int w, int h){
		DAMIcon tdami = new DAMIcon("Co[n]struct",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'n',"select",.9);
		BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(city.getImage(),0,0,w,h,null);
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
					((TerCity)myGObject).construct();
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
		g.drawString("CONSTRUCT",0,10);
	}
	public Warp getWarp(){
		return (Warp) myGObject;
	}
}
