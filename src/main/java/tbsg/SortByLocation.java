package tbsg;

import java.util.Comparator;

//this sorts first by row and then by column.
public class SortByLocation implements Comparator {
	public int compare(Object a, Object b) {
		// Non-GUnit pairs, and units on the same row and column, compare as equal.
		if (a instanceof GUnit && b instanceof GUnit) {
			if (((GUnit) a).row() < ((GUnit) b).row()) return -1;
			else if (((GUnit) a).row() > ((GUnit) b).row()) return 1;
			else if (((GUnit) a).col() < ((GUnit) b).col()) return -1;
			else if (((GUnit) a).col() > ((GUnit) b).col()) return 1;
		} return 0;
	}
}
