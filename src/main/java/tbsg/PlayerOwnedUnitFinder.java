/*
 * Qualifier that matches units, or icons of units, owned by the given player number; other objects
 * fail.
 */
package tbsg;

public class PlayerOwnedUnitFinder implements Qualifier {
	private int owner;
	public PlayerOwnedUnitFinder(int o) {
		owner = o;
	}
	public boolean assess(Object o) {
		if (o instanceof GUnit) return (((GUnit) o).owner() == owner);
		if (o instanceof DAMIcon) return (((DAMIcon) o).object().owner() == owner);
	return false;
	}
}
