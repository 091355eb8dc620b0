/*
 * Accepts only TipText objects wherever a Qualifier is needed.
 */
package tbsg;

public class TipTextFinder implements Qualifier {
	
	public boolean assess(Object o) {
		return o instanceof TipText;
	}
	
}
