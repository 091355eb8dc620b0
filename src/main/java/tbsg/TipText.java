/*
 * A yellow tooltip box, 12 pixels tall and as wide as its text in the default font, which is
 * measured on a throwaway 1x1 image. The constructor puts the box to the left of and above (tx,
 * ty); setLocation puts it to the right of and below the new point.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class TipText extends GUIComponent {
	
	String text;
	int x, y;
	
	public TipText(String txt, int tx, int ty, TBSG tbsg) {
		super(tx - new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics().stringWidth(txt), ty - 12, tx, ty, 2, tbsg);
		text = txt;
		x = tx;
		y = ty;
	}
	
	public boolean scrollMe() {
		return false;
	}

  public void update() {
  }
  	
	public Image getImage(int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.setColor(new Color(255, 255, 128));
		// Only the text's width is filled, and the baseline sits at y 10, inside the 12-pixel
		// strip.
		g.fillRect(0, 0, g.getFontMetrics().stringWidth(text), 12);
		g.setColor(Color.black);
		g.drawString(text, 0, 10);
		return img;
	}
	
	public void setLocation(int nx, int ny) {
		x = nx;
		y = ny;
		setX1(x);
		setY1(y);
		setX2(x + new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics().stringWidth(text));
		setY2(y + 12);
	}
	
}
