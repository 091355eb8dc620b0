/*
 * A fixed board object with no owner (-1) that draws a shared sun image, is never destroyed and
 * offers no actions or modifiers.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class Star extends GUnit
{
	/**
	 * Loaded once and shared by every Star.
	 */
	private static GImage sun = new GImage(new ImageIcon("sun.jpg"), true);
	
	private int width = 50;
	private int height = 50;
	
	public Star(HexLocation loc, TBSG tbsg)
	{
		super(loc, tbsg, -1);
		info = "This is a star.";
	}
	
	public void setCorrectSize()
	{
		setH(height);
		setW(width);
	}
	
	public boolean killMe()
	{
		return false;
	}
	
	public void paint(Graphics g)
	{
		g.drawImage(sun.getImage(), 0, 0, width, height, null);
	}
	
	public void mask(Graphics g, Color c)
	{
		g.setColor(c);
		g.fillOval(0, 0, width, height);
	}
	
	public void select() {}
	
	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(sun.getImage(), 0, 0, w, h, null);
	}
	
	/**
	 * Returns a fresh empty list on each call, so callers may change it freely.
	 */
	public SuperList actionList()
	{
		return new SuperList();
	}
	
	public SuperList modifiersList()
	{
		return new SuperList();
	}
	
	public String toString()
	{
		return "Star";
	}
}
