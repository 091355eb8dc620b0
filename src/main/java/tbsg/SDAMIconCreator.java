/*
 * Makes a DAMIcon labelled "[N]ull" with hotkey 'n' for a game object. Its picture is the object's
 * icon drawn into a w×h image, and remove() is called on it before it is returned.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class SDAMIconCreator {
	public static DAMIcon getDAMIcon(GObject gob, int w, int h, String sound, float vol) {
		DAMIcon tdami = new DAMIcon("[N]ull",(GameBar) gob.getTBSG().getGUI().get(new GameBarFinder()),gob,'n',sound,vol);
		BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		gob.drawIcon(g,w,h);
		tdami.setPic(img);
		tdami.remove();
		return tdami;
	}
}
