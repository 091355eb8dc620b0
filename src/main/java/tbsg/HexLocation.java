/*
 * Row and column of a hex, with its pixel position on a grid where odd rows shift right by 1.5
 * tile sizes.
 */
package tbsg;

public class HexLocation {
	private int myX, myY;
	/**
	 * Takes the row first, then the column.
	 */
	public HexLocation(int y, int x) {
		myX = x; myY=y;
	}
	public double getX() {
		return myX;
	}
	public double getY() {
		return myY;
	}
	public int sx() {
		return (int) ((myY % 2) * GHexTile.SIZE * 1.5 + myX*GHexTile.SIZE*GHexTile.SPACING);
	}
	public int sy() {
		return (int) (myY * GHexTile.SIZE * Math.cos(Math.PI/6.0));
	}
	public String toString() {
		return "HL("+myY+", "+myX + ")";
	}
}
