/*
 * Qualifier that matches only Planet objects.
 */
package tbsg;

public class PlanetFinder implements Qualifier {
	public boolean assess(Object o) {
		return (o instanceof Planet);
	}
}
