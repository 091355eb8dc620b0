/*
 * Qualifier that matches game objects whose location row equals R and column equals C.
 */
package tbsg;

public class ObjectAtLocationFinder implements Qualifier {
	private int R,C;
	public ObjectAtLocationFinder(int r, int c) {
		R = r; C = c;
	}
	public boolean assess(Object o) {
		if (o instanceof GObject)
			return (((GObject) o).location().getY() == R && ((GObject) o).location().getX() == C);
	return false;
	}
}
