/* Stand-in for the (never named) result of JReport's DHTMLService.getDHTMLSession: a session's open report sets by name. */
package jet.web.dhtml;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DHTMLSession {
	public final Map rptSets = Collections.synchronizedMap(new HashMap());

	public DHTMLRptSet getDHTMLRptSet(String name) {
		return (DHTMLRptSet) rptSets.get(name);
	}
}
