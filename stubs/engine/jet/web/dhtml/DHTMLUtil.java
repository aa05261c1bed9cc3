/* Stand-in for JReport's jet.web.dhtml.DHTMLUtil: array look-up and sorting, inches to points. */
package jet.web.dhtml;

import java.util.Arrays;
import java.util.Collections;

public class DHTMLUtil {
	public static int indexOf(String[] a, String s) {
		return a == null ? -1 : Arrays.asList(a).indexOf(s);
	}

	/* option 0 ascending, otherwise descending; ignoring case */
	public static String[] sortArray(String[] a, int option) {
		String[] r = (String[]) a.clone();
		Arrays.sort(r, option == 0 ? String.CASE_INSENSITIVE_ORDER : Collections.reverseOrder(String.CASE_INSENSITIVE_ORDER));
		return r;
	}

	public static double convertInchToPt(double inch) {
		return inch * 72;
	}
}
