/*
 * Qualifier that matches units, or icons of units, whose owner is not the given player number;
 * other objects fail.
 */
package tbsg;

public class NonPlayerOwnedUnitFinder implements Qualifier {
	private int owner;
	public NonPlayerOwnedUnitFinder(int o) {
		owner = o;
	}
	public boolean assess(Object o) {
		if (o instanceof GUnit) return (((GUnit) o).owner() != owner);
		if (o instanceof DAMIcon) return (((DAMIcon) o).object().owner() != owner);
	return false;
	}
}
