/*
 * Draggable hexagon marker the player uses to pick a target hex for a GAction. It keeps its hex in
 * world coordinates, and its screen box is that position minus the view offset. Pressing grabs it
 * and dragging shifts the box. Releasing offers it to the GameBar's bottom drop zone, snaps it to
 * the tile under its centre and recolours it by whether the action is valid there.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.sound.sampled.Clip;

public class JumpDestination extends GUIComponent {
	/**
	 * Half the side of the screen box; the box is 2*SIZE = 74 px square.
	 */
	public final static int SIZE = 37;
	private int r,c;
	private Color color,dcolor;
	/**
	 * World position of the current tile, first from HexLocation and later from the region tile.
	 */
	private double x,y;
	private boolean hold = false;
	private int gx,gy;  //grid x and y
	private String selsound;
	private double selvol;
	/**
	 * Caller-supplied code; the first constructor sets it to 0.
	 */
	private int mycode;
	private GAction gact;
	private TBSG tbsg;
	public JumpDestination(int row, int column, Color colr, Color dColr, TBSG tbsg, String selectionSound, double volume, GAction gact) {
		super(new HexLocation(row,column).sx() - tbsg.vox(),new HexLocation(row,column).sy() - tbsg.voy(),new HexLocation(row,column).sx() - tbsg.vox() + SIZE*2, new HexLocation(row,column).sy() - tbsg.voy() + SIZE*2,0, tbsg);
		r=row; c=column; color = colr; dcolor = dColr; x = new HexLocation(row,column).sx(); y=new HexLocation(row,column).sy(); this.selsound = selectionSound; selvol = volume;
		mycode = 0;
		this.gact = gact; this.tbsg = tbsg;
	}
	public JumpDestination(int row, int column, Color colr, Color dColr, TBSG tbsg, String selectionSound, double volume, int codenum, GAction gact) {
		super(new HexLocation(row,column).sx() - tbsg.vox(),new HexLocation(row,column).sy() - tbsg.voy(),new HexLocation(row,column).sx() - tbsg.vox() + SIZE*2, new HexLocation(row,column).sy() - tbsg.voy() + SIZE*2,0, tbsg);
		r=row; c=column; color = colr; dcolor = dColr; x = new HexLocation(row,column).sx(); y=new HexLocation(row,column).sy(); this.selsound = selectionSound; selvol = volume;
		mycode = codenum;
		this.gact = gact; this.tbsg = tbsg;
	}
	public void update() {
	}
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// The view offset is added back because contains works in world coordinates. A hit starts
		// the hold and lifts the marker to layer 2.
		if (e.getButton() == MouseEvent.BUTTON1) if (contains(mx+owner.vox(),my+owner.voy())) {hold = true; setLayer(2); }
	}
	public int code() {
		return mycode;
	}
	public void mouseReleased(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) {
			int w = x2()-x1(); int h = y2()-y1();
			// While held, the release is first offered to the bar's drop test. The tile under the
			// box centre, converted back to world coordinates, then becomes the new position; if
			// that lookup throws, the previous tile is kept.
			if (hold) {
				((GameBar)owner.getGUI().get(new GameBarFinder())).trySet(this,selsound,selvol);
				hold = false;setLayer(0);
				int rr = owner.getRegion().tileRow(y1()/2 + y2()/2 + tbsg.voy() ,x1()/2 + x2()/2 + tbsg.vox(),-1);
				int cc = owner.getRegion().tileColumn(y1()/2 + y2()/2 + tbsg.voy() ,x1()/2 + x2()/2 + tbsg.vox(),-1);
				try {
					x = owner.getRegion().get(rr,cc).x();
					y = owner.getRegion().get(rr,cc).y();
					r = rr;
					c = cc;
				} catch (Exception ee) { }
			}
				// Every left release rebuilds the screen box from the world position, so a drop
				// between tiles lands on the snapped tile and a failed lookup returns to the old
				// one.
				setX1((int)(x-owner.vox())); setY1((int)(y-owner.voy()));
				setX2(x1()+w); setY2(y1()+h);
				hilightCenter();
		}
	}
	public void drag(int dx, int dy) {
		int w = x2()-x1(); int h = y2()-y1();
		setX1(x1()-dx); setY1(y1()-dy); setX2(x1()+w); setY2(y1()+h);
	}
	public void mouseDragged(MouseEvent e) {
		// The mouse position is saved before super updates mx and my, and the difference is the
		// movement. Moving from x 100 to 110 calls drag(−10, …), and x1 grows by 10.
		int omx = mx; int omy = my;
		super.mouseDragged(e);
		if (hold)
			drag(omx - mx, omy - my);
	}
	
	public int row() {
		return r;
	}
	public int col() {
		return c;
	}
	public double x() {
		return x;
	}
	public double y() {
		return y;
	}
	public Color color() {
		return color;
	}
	public Color dColor() {
		return dcolor;
	}
	public Image getImage(int w, int h) {  
		BufferedImage temp = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		Graphics g = temp.getGraphics();
		int px[] = new int[6];
		int py[] = new int[6];
		for (int i = 0; i < 6; i++) {
			// Draws a hexagon of radius 31 centred at (60, GHexTile.SIZE·cos 30°), shifted by the
			// fractional part of the world position. Vertex 0 lies at angle 0, so the top and
			// bottom edges are flat.
			px[i] = (int)(31*Math.cos(Math.PI/3.0*i) + 60.0 + x%1.0);
			py[i] = (int)(31*Math.sin(Math.PI/3.0*i) + GHexTile.SIZE*Math.cos(Math.PI/6.0) + y%1.0);
		}
		Polygon p = new Polygon(px,py,6);
		g.setColor(color);
		g.fillPolygon(p);
		g.setColor(dcolor);
		g.drawPolygon(p);
		return temp;
	}
	
	public void hilightCenter() {
		// Translucent green (alpha 64) when the action is valid now, red otherwise.
		if (gact.isValidNow()) color = new Color(0,255,0,64);
		else color = new Color(255,0,0,64);
	}
	public void hilightEdges() {
		dcolor = Color.white;
	}
	public void unhilight() {
		color = Color.black;
		dcolor = Color.gray;
	}
	public boolean contains(int tx, int ty) {
		 int px[] = new int[6];
		 int py[] = new int[6];
		 for (int i = 0; i < 6; i++) {
		 // The same polygon is moved by the whole-number world position, so tx and ty must be
		 // world coordinates.
		 px[i] = (int)(31*Math.cos(Math.PI/3.0*i) + 60.0 + x%1.0);
		 py[i] = (int)(31*Math.sin(Math.PI/3.0*i) + GHexTile.SIZE*Math.cos(Math.PI/6.0) + y%1.0);
		 }
		 Polygon p = new Polygon(px,py,6);
		 p.translate((int)x,(int) y);
		 return p.contains(tx,ty);
	}
	public boolean scrollMe() {
		// Reports false only while the marker is held.
		return !hold;
	}
	public String toString() {
		return "JD("+row()+","+col()+")";
	}
	public Clip getClip() {
		// Loads selsound plus ".wav" at selvol on each call.
		return SoundPlayer.loadSoundAsName(selsound + ".wav",selvol,selsound);
	}
	public String selSound() {
		return selsound;
	}
	public double vol() {
		return selvol;
	}
}
