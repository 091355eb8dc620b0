package tbsg;

/**
 * Matches the GObjects that should be removed, those whose killMe() is true.
 */
public class SuicideFinder implements Qualifier {
	public boolean assess(Object o) {
		return (o instanceof GObject && ((GObject) o).killMe());
	}
}
