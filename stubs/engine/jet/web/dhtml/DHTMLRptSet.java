/* Stand-in for JReport's jet.web.dhtml.DHTMLRptSet: an open report set, its user's options and its report sheets by report name. */
package jet.web.dhtml;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DHTMLRptSet {
	public boolean isAdvanceUser, isUseDyFormula;
	public final Map sheets = Collections.synchronizedMap(new HashMap());
}
