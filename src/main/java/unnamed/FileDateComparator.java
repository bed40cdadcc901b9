/*
 * Both arguments are cast to File, so any other type throws ClassCastException, and equal
 * timestamps give 0.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

// Orders files newest first by last-modified time
public final class FileDateComparator implements Comparator {
	@Override
	public int compare(Object f1, Object f2) {
		if (((File) f1).lastModified() > ((File) f2).lastModified()) {
			return -1;
		}
		if (((File) f1).lastModified() < ((File) f2).lastModified()) {
			return 1;
		}
		return 0;
	}
}
