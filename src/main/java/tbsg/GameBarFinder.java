package tbsg;

/**
 * Matches only GameBar instances.
 */
public class GameBarFinder implements Qualifier {
	public boolean assess(Object o) {
		return (o instanceof GameBar);
	}
}
