package tbsg;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * A unit's picture, plain or marked in a player's colour (GMiniMap.colors), the shine that shows
 * what the player whose turn it is can still use. A picture made with fixed set is never drawn per
 * player.
 */
public class GImage {
	private ImageIcon icon;
	private boolean fixed;
	private Image[] marked = new Image[GMiniMap.colors.length];
	public GImage(ImageIcon icon) {
		this(icon, false);
	}
	public GImage(ImageIcon icon, boolean fixed) {
		this.icon = icon;
		this.fixed = fixed;
	}
	public Image getImage() {
		return icon.getImage();
	}
	/**
	 * -1 gives the plain picture; 0 to 3 give it framed in that player's colour.
	 */
	public Image getImage(int player) {
		if (fixed || player == -1) return getImage();
		if (marked[player] == null) {
			int w = icon.getIconWidth();
			int h = icon.getIconHeight();
			BufferedImage temp = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics g = temp.getGraphics();
			g.drawImage(icon.getImage(), 0, 0, null);
			g.setColor(GMiniMap.colors[player]);
			// The frame is a tenth of the picture wide, so it stays visible when scaled down.
			for (int i = 0; i < Math.max(1, w/10); i++) g.drawRect(i, i, w-1-2*i, h-1-2*i);
			marked[player] = temp;
		}
		return marked[player];
	}
}
