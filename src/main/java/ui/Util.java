package ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Util {
	// A sorted new list; the argument stays as it was.
	public static List sort(List list, Comparator comparator) {
		List sorted = new ArrayList(list);
		sorted.sort(comparator);
		return sorted;
	}
}
