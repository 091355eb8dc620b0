/*
 * Holds one region of the board: a rows-by-cols grid of hex tiles where a null cell means no tile,
 * a list of game objects placed on it, and a list of backdrop images. getImage composes a viewport
 * into a fresh image in fixed layers: black fill, then backdrops, then tiles, then objects,
 * culling by the view offset. Neighbor math follows the staggered row layout that GHexTile uses
 * for pixel positions. The validity, emptiness and pixel-to-tile lookups build on that math by
 * scanning the grid or the object list.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class GHexRegion
{
	private GHexTile[][] map;
	private int rows;
	private int cols;
	
	/**
	 * Objects on this region; getImage and isTileEmpty cast every entry to GObject, so each entry
	 * must be a GObject or those casts fail.
	 */
	private SuperList myList;
	
	private int myID;
	
	private ArrayList<GBackdrop> backdrop = new ArrayList<GBackdrop>();
	
	/**
	 * Every cell starts null, so the region has no tiles until set fills them.
	 */
	public GHexRegion(int r, int c, int id)
	{
		map = new GHexTile[r][c];
		rows = r;
		cols = c;
		myList = new SuperList();
		myID = id;
	}
	
	public ArrayList<GBackdrop> backdrops()
	{
		return backdrop;
	}
	
	public GHexTile get(int r, int c)
	{
		return map[r][c];
	}
	
	public void set(int r, int c, GHexTile tile)
	{
		map[r][c] = tile;
	}
	
	public int rows()
	{
		return rows;
	}
	
	public int cols()
	{
		return cols;
	}
	
	/**
	 * Renders the area whose top-left corner is at region pixel (ox, oy) and whose size is sw by
	 * sh; every layer is shifted by the offset so region point (ox, oy) lands at image (0, 0).
	 */
	public Image getImage(int ox, int oy, int sw, int sh)
	{
		BufferedImage temp = new BufferedImage(sw, sh, BufferedImage.TYPE_INT_ARGB);
		Graphics bufg = temp.getGraphics();
		bufg.setColor(Color.black);
		bufg.fillRect(0, 0, sw, sh);
		
		// A backdrop's x and y are its center, so it is drawn only if the box spanning w/2 and h/2
		// around that center overlaps the view; e.g. x=50, w=100, ox=120 gives a right edge of
		// 50-120+50=-20, so it is skipped.
		for (int i = 0; i < backdrop.size(); i++)
		{
			if (backdrop.get(i).x() - ox + backdrop.get(i).w()/2 > 0 && backdrop.get(i).x() - ox - backdrop.get(i).w()/2 < sw &&
				backdrop.get(i).y() - oy + backdrop.get(i).h()/2 > 0 && backdrop.get(i).y() - oy - backdrop.get(i).h()/2 < sh)
			{
				bufg.drawImage(backdrop.get(i).getImage(), (int)(backdrop.get(i).x() - ox - backdrop.get(i).w()/2), (int)(backdrop.get(i).y() - oy - backdrop.get(i).h()/2), null);
			}
		}
		
		
		for (int r = 0; r < rows; r++)
		{
			for (int c = 0; c < cols; c++)
			{
				if (map[r][c] != null)
				{		
					GHexTile ght = map[r][c];
					// Tiles are anchored at their top-left corner, and a tile stays visible while
					// its 120-pixel-wide image (SIZE*3) reaches past the left edge; e.g. x=0 with
					// ox=100 gives 20 > 0, so it is drawn at -100.
					if (ght.x() - ox + GHexTile.SIZE*3 > 0 && ght.x() - ox < sw &&
						ght.y() - oy + GHexTile.SIZE*Math.cos(Math.PI/6) > -GHexTile.SIZE && ght.y() - oy < sh)
					{			
						bufg.drawImage(map[r][c].getImage(), (int)map[r][c].x() - ox, (int)map[r][c].y() - oy, null);
					}
				}
			}
		}
		// Objects are drawn last, on top of the tiles, centered on their x and y, and are not
		// culled.
		for (int i = 0; i < myList.size(); i++)
			bufg.drawImage(((GObject)myList.get(i)).getImage(), ((GObject)myList.get(i)).x() - ((GObject)myList.get(i)).w()/2 - ox, ((GObject)myList.get(i)).y() - ((GObject)myList.get(i)).h()/2 - oy, null);
		
		return temp;
	}
	
	public Object get(Qualifier q) { return myList.get(q); }
	public SuperList allObjects() { return myList; }
	public void add(Object object) { myList.add(object); }
	public boolean remove(Qualifier q) { return myList.removeOne(q); }
	public int removeAll(Qualifier q) { return myList.removeAll(q); }
	public boolean update(Qualifier q, Object value) { return myList.updateOne(q, value); }
	public int updateAll(Qualifier q, Object value) { return myList.updateAll(q,value); }
	public void empty() { myList.clear(); }
	
	/**
	 * Odd rows sit 60 pixels right of even rows and rows are half a hex apart vertically, so rows
	 * r-2 and r+2 share a column straight above and below. Directions 0 to 5 run upper right, up,
	 * upper left, lower left, down, lower right; e.g. even (4,3) in direction 2 gives (3,2), and
	 * odd (5,3) in direction 0 gives (4,4). Direction -1 returns the cell itself, and any other
	 * value returns null.
	 */
	public HexLocation neighborPos(int row, int col, int dir)
	{
		if (dir == -1) return new HexLocation(row, col);
		if (row%2 == 0)
		switch(dir)
		{
			case 0: return new HexLocation(row-1, col);
			case 1: return new HexLocation(row-2, col);
			case 2: return new HexLocation(row-1, col-1);
			case 3: return new HexLocation(row+1, col-1);
			case 4: return new HexLocation(row+2, col);
			case 5: return new HexLocation(row+1, col);
		}
		else
		switch(dir)
		{
			case 0: return new HexLocation(row-1, col+1);
			case 1: return new HexLocation(row-2, col);
			case 2: return new HexLocation(row-1, col);
			case 3: return new HexLocation(row+1, col);
			case 4: return new HexLocation(row+2, col);
			case 5: return new HexLocation(row+1, col+1);
		}
		return null;
	}
	
	/**
	 * A location is valid only inside the grid bounds and on a non-null tile; its X is checked
	 * against the columns and its Y against the rows.
	 */
	public boolean isValidLocation(HexLocation loc)
	{
		if (loc.getX() >= 0 && loc.getX() < cols)
			if (loc.getY() >= 0 && loc.getY() < rows)
				return map[(int)loc.getY()][(int)loc.getX()] != null;
		return false;
	}
	
	/**
	 * Off-grid and tile-less neighbors are dropped, so cells on an edge or beside holes yield
	 * fewer than six locations.
	 */
	public SuperList neighborsOf(int row, int col)
	{
		SuperList neighbors = new SuperList();
		for (int dir = 0; dir < 6; dir++)
		{
			if (isValidLocation(neighborPos(row, col, dir)))
				neighbors.add(neighborPos(row, col, dir));
		}
		return neighbors;
	}
	
	/**
	 * Keeps the neighbors that no object occupies, passing each location's Y as the row and its X
	 * as the column.
	 */
	public SuperList emptyNeighborsOf(int row, int col)
	{
		SuperList temp = neighborsOf(row, col);
		SuperList fin = new SuperList();
		for (int i = 0; i < temp.size(); i++)
		{
			if (isTileEmpty((int)((HexLocation)temp.get(i)).getY(), (int)((HexLocation)temp.get(i)).getX())) fin.add(temp.get(i));
		}
		return fin;
	}
	
	/**
	 * Asks every object in turn whether it occupies the cell, so the cost grows with the object
	 * count; a cell with no tile and no object also counts as empty.
	 */
	public boolean isTileEmpty(int row, int col)
	{
		for (int i = 0; i < myList.size(); i++)
		{
			if (((GObject)myList.get(i)).occupies(new HexLocation(row, col))) return false;
		}
		return true;
	}
	
	public int getID() { return myID; }
	
	/**
	 * Takes y before x and returns the column of the first tile, in row-major order, whose outer
	 * hexagon contains the region-space point, or -1 when none does.
	 */
	public int tileColumn(int sy, int sx)
	{
		for (int r = 0; r < rows; r++)
		{
			for (int c = 0; c < cols; c++)
			{
				if (map[r][c] != null && map[r][c].contains(sx, sy)) return c;
			}
		}
		return -1;
	}
	
	/**
	 * Row counterpart of tileColumn, with the same scan order and the same -1 result when no tile
	 * contains the point.
	 */
	public int tileRow(int sy, int sx)
	{
		for (int r = 0; r < rows; r++)
		{
			for (int c = 0; c < cols; c++)
			{
				if (map[r][c] != null && map[r][c].contains(sx, sy)) return r;
			}
		}
		return -1;
	}
	
	/**
	 * Returns the column of a cell whose neighbor in direction dir contains the point. The scan
	 * runs from -1 through rows and cols inclusive, so cells one step outside the grid that border
	 * a real tile can be returned.
	 */
	public int tileColumn(int sy, int sx, int dir)
	{
		for (int r = -1; r <= rows; r++)
		{
			for (int c = -1; c <= cols; c++)
			{
				HexLocation np = neighborPos(r, c, dir);
				// Neighbors outside the array are skipped before indexing.
				if ((int)np.getY() < rows && (int)np.getY() >= 0 && (int)np.getX() < cols && (int)np.getX() >= 0)
				{
					if (map[(int)np.getY()][(int)np.getX()] != null && map[(int)np.getY()][(int)np.getX()].contains(sx, sy)) return c;	
				}
			}
		}
		return -1;
	}
	
	public int tileRow(int sy, int sx, int dir)
	{
		for (int r = -1; r <= rows; r++)
		{
			for (int c = -1; c <= cols; c++)
			{
				HexLocation np = neighborPos(r, c, dir);
				if ((int)np.getY() < rows && (int)np.getY() >= 0 && (int)np.getX() < cols && (int)np.getX() >= 0)
				{
					if (map[(int)np.getY()][(int)np.getX()] != null && map[(int)np.getY()][(int)np.getX()].contains(sx, sy)) return r;	
				}			
			}
		}
		return -1;
	}
	
	public void addBackdrop(GBackdrop gbd) { backdrop.add(gbd); }
}
