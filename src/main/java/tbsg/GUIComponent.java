/*
 * Abstract screen component bounded by the corners (x1, y1) and (x2, y2) on a numbered layer,
 * which listens to AWT key and mouse events and records them in protected fields. The last pointer
 * position goes to mx and my, held keys to kpd and held buttons to mb, so subclasses can read
 * current input state when update or getImage runs instead of handling each event themselves.
 */
package tbsg;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public abstract class GUIComponent implements MouseListener, KeyListener, MouseMotionListener, MouseWheelListener {
	private int x, y, xx, yy;
	/**
	 * Last pointer position from any mouse event, in the coordinates of the event's source
	 * component.
	 */
	protected int mx = 0, my = 0;
	/**
	 * Indexed directly by key code, so only codes below 256 are recorded; others are ignored.
	 */
	protected boolean[] kpd = new boolean[256];
	/**
	 * Pressed state of mouse buttons 1 to 3, at indices 0 to 2; set on press and cleared on
	 * release.
	 */
	protected boolean mb[] = {false, false, false};
	protected TBSG owner;
	private int layer;
	
	public GUIComponent(int x1, int y1, int x2, int y2, int level, TBSG own) {
		x = x1; y = y1; xx = x2; yy = y2;
		owner = own;
		layer = level;
	}
	
	public final int x1() {
		return x;
	}
	
	public final int y1() {
		return y;
	}
	
	public final int x2() {
		return xx;
	}
	
	public final int y2() {
		return yy;
	}
	
	public void setX1(int x1) {
		x = x1;
	}
	
	public void setY1(int y1) {
		y = y1;
	}
	
	public void setX2(int x2) {
		xx = x2;
	}
	
	public void setY2(int y2) {
		yy = y2;
	}
	
	public final int getLayer() {
		return layer;
	}
	
	public void setLayer(int n) {
		layer = n;
	}
	
	/**
	 * Default does nothing for a drag by dx, dy.
	 */
	public void drag(int dx, int dy) {
		
	}
	
	public abstract Image getImage(int width, int height);
	
	public abstract void update();
	
	@Override
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		// Codes past the array end are skipped so the index stays in bounds.
		if (key < kpd.length) kpd[key] = true;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		int key = e.getKeyCode();
		if (key < kpd.length) kpd[key] = false;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		int c = e.getKeyCode();
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		mx = e.getX();
		my = e.getY();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		mx = e.getX();
		my = e.getY();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		mx = e.getX();
		my = e.getY();
		// Buttons 1–3 map to mb[0]–mb[2]; other buttons are not recorded. A click comes after its
		// release, so the flag is cleared here too.
		if (e.getButton() >= 1 && e.getButton() <= mb.length) mb[e.getButton()-1] = false;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		mx = e.getX();
		my = e.getY();
		if (e.getButton() >= 1 && e.getButton() <= mb.length) mb[e.getButton()-1] = true;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		mx = e.getX();
		my = e.getY();
		if (e.getButton() >= 1 && e.getButton() <= mb.length) mb[e.getButton()-1] = false;
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		mx = e.getX();
		my = e.getY();
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		mx = e.getX();
		my = e.getY();
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		mx = e.getX();
		my = e.getY();
		int n = e.getWheelRotation();
	}
	
	public final TBSG owner() {
		return owner;
	}
	
	public void setTBSG(TBSG t) {
		owner = t;
	}
	
	public abstract boolean scrollMe();
}
