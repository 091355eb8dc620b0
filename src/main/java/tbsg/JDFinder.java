/*
 * Qualifier that matches only JumpDestination objects.
 */
package tbsg;

public class JDFinder implements Qualifier {
	public boolean assess(Object o) {
		return (o instanceof JumpDestination);
	}
}
