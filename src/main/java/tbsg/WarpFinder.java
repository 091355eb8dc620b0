/*
 * Accepts only Warp objects, so lists can be searched for jump nodes.
 */
package tbsg;

public class WarpFinder implements Qualifier {
	
	public boolean assess(Object o) {
		return o instanceof Warp;
	}
	
}
