package teddy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Util {
	// A new list in reverse order; the argument stays as it was.
	public static List reverse(List list) {
		List reversed = new ArrayList(list);
		Collections.reverse(reversed);
		return reversed;
	}
}
