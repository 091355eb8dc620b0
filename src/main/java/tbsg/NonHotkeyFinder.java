/*
 * Qualifier that matches DAMIcons whose hotkey differs from the given character; anything else
 * fails.
 */
package tbsg;

public class NonHotkeyFinder implements Qualifier {
	private char myChar;
	public NonHotkeyFinder(char c) {
		myChar = c;
	}
	public boolean assess(Object o) {
		if (o instanceof DAMIcon)
			return (((DAMIcon) o).hotkey() != myChar);
	return false;
	}
}
