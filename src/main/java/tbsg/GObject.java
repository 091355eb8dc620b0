package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * This is the object that represents any graphic thing on the screen. The <code>getImage()</code> is expected to
 * draw itself to the Graphics object, with the center of the image at position (0,0), although some methods could
 * be made that negate this. The <code>getMask()</code> is expected to return a black, transparent picture of the
 * object if it is selectable with the mask in white and everything else transparent, otherwise it will just
 * return a blank image. the<code>killMe()</code> should return true if the thing is no longer relevant and
 * should be reaped from any object list, otherwise it should be false.
 */
public abstract class GObject {
	/**
	 * This is the 3D, virtual location of the object on the board
	 */
	private HexLocation myLocation;
	/**
	 * This is the current location on the panel.
	 */
	private int sx, sy;
	/**
	 * The player number of whoever owns it.
	 */
	private int owner;
	/**
	 * The size of the object itself
	 */
	private int w = 1, h = 1;

	/**
	 * The game object that owns this.
	 */
	private TBSG tbsg;
	
	protected String info = "";
	
	public GObject(HexLocation loc, TBSG iTbsg, int iown) {
		myLocation = loc;
		// Screen position is the board position shifted 60 right and cos(30°)*40 ≈ 34.64 down,
		// truncated to int. For example, sx()=100 and sy()=50 give (160, 84). setLocation repeats
		// this formula, so both places must change together.
		sx = loc.sx() + 60;
		sy = (int)(loc.sy() + Math.cos(Math.PI/6)*GHexTile.SIZE);
		tbsg = iTbsg;
		owner = iown;
	}
	
	public HexLocation location() {
		return myLocation;
	}
	
	public void setLocation(HexLocation loc) {
		myLocation = loc;
		sx = loc.sx() + 60;
		sy = (int)(loc.sy() + Math.cos(Math.PI/6)*GHexTile.SIZE);
	}
	
	/**
	 * Matches on X and Y alone, so two locations with the same X and Y count as the same spot.
	 */
	public boolean occupies(HexLocation loc) {
		return myLocation.getY() == loc.getY() && myLocation.getX() == loc.getX();
	}
	
	public final Image getImage() {
		// The size is refreshed first so the buffer matches the current w and h. BufferedImage
		// throws if either is zero or less.
		setCorrectSize();
		BufferedImage temp = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = temp.getGraphics();
		paint(g);
		return temp;
	}
	
	public final Image getMask() {
		setCorrectSize();
		BufferedImage temp = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = temp.getGraphics();
		mask(g, Color.white);
		return temp;
	}
	
	/**
	 * This carries out the actual painting to the image that was made above.
	 * @param g
	 */
	public abstract void paint(Graphics g);
	
	/**
	 * This is used to carry out the actual drawing of the mask to the image that was made above.
	 * @param g
	 * @param c
	 */
	public abstract void mask(Graphics g, Color c);
	
	public abstract boolean killMe();
	
	public boolean isTapped() {
		return true;
	}
	
	public int x() {
		return sx;
	}
	
	public int y() {
		return sy;
	}
	
	public int w() {
		return w;
	}
	
	public int h() {
		return h;
	}
	
	public void setW(int width) {
		w = width;
	}
	
	public void setH(int height) {
		h = height;
	}
	
	public abstract void setCorrectSize();
	
	public abstract void select();
	
	public final Image getIcon(int w, int h) {
		BufferedImage temp = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = temp.getGraphics();
		drawIcon(g, w, h);
		return temp;
	}
	
	public abstract void drawIcon(Graphics g, int w, int h);
	
	/**
	 * Splits info into one entry per line. For example, "a\nb\n" gives ["a", "b"]: a trailing
	 * newline adds no empty last entry. Empty info still gives one empty entry.
	 */
	public final SuperList getInfo() {
		String s;
		String rem = new String(info);
		SuperList list = new SuperList();
		do {
			if (rem.indexOf("\n") != -1) {
				s = rem.substring(0, rem.indexOf("\n"));
				rem = rem.substring(rem.indexOf("\n") + 1);
			} else {
				s = rem;
				rem = "";
			}
			list.add(s);
		} while (rem.length() != 0);
		return list;
	}
	
	public final TBSG getTBSG() {
		return tbsg;
	}
	
	public final int owner() {
		return owner;
	}
	
	public final void setOwner(int own) {
		owner = own;
	}
	
	/**
	 * Truncates the Y coordinate to an int.
	 */
	public int row() {
		return (int)myLocation.getY();
	}
	
	public int col() {
		return (int)myLocation.getX();
	}
}
