/*
 * Models one hex cell of a region, keeping its grid position, a code, an edge color and an inner
 * highlight color. The constructor fixes its pixel position from the staggered row layout.
 * getImage draws the hexagon outline into a small transparent image meant to be placed at (x, y),
 * and contains tests a point against the same outline shifted to that position.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

public class GHexTile
{
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
	public static final int SIZE = 40;
	public static final int SPACING = 3;
	
	
	private int code;
	private int r;
	private int c;
	private Color color;
	private Color dcolor;
	private double x;
	private double y;
	
	public GHexTile(int row, int column, int codeNum, Color colr, Color dColr)
	{
		code = codeNum;
		r = row;
		c = column;
		// The inner highlight starts transparent, so getImage draws only the outer edge while it
		// stays that way.
		color =	TRANSPARENT;
		dcolor = dColr;
		// Odd rows shift right by 1.5*SIZE, columns are SIZE*SPACING apart and rows are
		// SIZE*cos(30°) apart; e.g. row 1, column 2 gives x = 60 + 240 = 300 and y ≈ 34.64.
		x = (r%2)*SIZE*1.5 + c*SIZE*SPACING;
		y = r*SIZE*Math.cos(Math.PI/6);
	}
	
	public int row() { return r; }
	public int col() { return c; }
	public double x() { return x; }
	public double y() { return y; }
	public Color color() { return color; }
	public Color dColor() { return dcolor; }
	public int code() { return code; }
	
	public Image getImage()
	{
		BufferedImage temp;
		// The image is 122 by 71 pixels, which holds a hexagon of radius 37 centered at (60, about
		// 34.64).
		temp = new BufferedImage(SIZE*3+2, (int)(SIZE*Math.cos(Math.PI/6)*2)+2, BufferedImage.TYPE_INT_ARGB);
		Graphics g = temp.getGraphics();

		int[] px = new int[6], py = new int[6];
		for (int i = 0; i < 6; i++)
		{
			// Adding the fractional parts of x and y restores the sub-pixel offset that the int
			// casts drop when the image is placed.
			px[i] = (int)(37.0*Math.cos(Math.PI/3*i) + 60.0 + x%1);
			py[i] = (int)(37.0*Math.sin(Math.PI/3*i) + SIZE*Math.cos(Math.PI/6) + y%1);
		}
		
		Polygon p = new Polygon(px, py, 6);
		if (!color.equals(TRANSPARENT))
		{
			for (int i = 0; i < 6; i++)
			{
				px[i] = (int)(25.0*Math.cos(Math.PI/3*i) + 60.0 + x%1);
				py[i] = (int)(25.0*Math.sin(Math.PI/3*i) + SIZE*Math.cos(Math.PI/6) + y%1);
			}
			
			Polygon q = new Polygon(px, py, 6);
			g.setColor(color);
			g.drawPolygon(q);
		}
		g.setColor(dcolor);
		g.drawPolygon(p);
		return temp;
	}

	public void hilightCenter() {}
	public void hilightEdges() { dcolor = Color.green; }
	public void unhilight() { color = new Color(0, 0, 0, 0); dcolor = Color.gray; }
	public void setCode(int newCode) { code = newCode; }
	
	public boolean contains(int tx, int ty)
	{
		int[] px = new int[6], py = new int[6];
		for (int i = 0; i < 6; i++)
		{
			px[i] = (int)(37.0*Math.cos(Math.PI/3*i) + 60.0 + x%1);
			py[i] = (int)(37.0*Math.sin(Math.PI/3*i) + SIZE*Math.cos(Math.PI/6) + y%1);
		}
		Polygon p  = new Polygon(px, py, 6);
		// Shifting by the truncated position matches where GHexRegion draws the image, so tx and
		// ty are region pixel coordinates.
		p.translate((int)x, (int)y);
		return p.contains(tx, ty);
	}
}
