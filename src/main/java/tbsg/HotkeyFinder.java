package tbsg;

public class HotkeyFinder implements Qualifier {
	private char myChar;
	public HotkeyFinder(char c) {
		myChar = c;
	}
	/**
	 * Matches the DAMIcons whose current hotkey is the char; the twin of NonHotkeyFinder.
	 */
	public boolean assess(Object o) {
		if (o instanceof DAMIcon)
			return (((DAMIcon) o).hotkey() == myChar);
	return false;
	}
}
