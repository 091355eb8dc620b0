package tbsg;

/**
 * Matches the SuperSound of the given name.
 */
public class SoundFinder implements Qualifier {
	private String myName;
	public SoundFinder(String name) {
		myName = name;
	}
	public boolean assess(Object o) {
		if (o instanceof SuperSound)
			return ((SuperSound) o).name().equals(myName);
	return false;
	}
}
