/*
 * Qualifier that matches modifiers, or icons whose object belongs to the given player. A modifier
 * is read as a GUnit for its owner.
 */
package tbsg;

public class PlayerOwnedModifierFinder implements Qualifier {
	private int owner;
	public PlayerOwnedModifierFinder(int o) {
		owner = o;
	}
	public boolean assess(Object o) {
		if (o instanceof GModifier) return (((GUnit) o).owner() == owner);
		if (o instanceof DAMIcon) return (((DAMIcon) o).object().owner() == owner);
	return false;
	}
}
