/* Stand-in for JReport's jet.web.dhtml.DHTMLService: the DHTML sessions (by GUID, registered in sessions) and the design
   service ds, both set by whoever hosts the engine. */
package jet.web.dhtml;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jet.rptservice.api.design.DesignService;

public class DHTMLService {
	static final DHTMLService instance = new DHTMLService();
	public DesignService ds;
	public final Map sessions = Collections.synchronizedMap(new HashMap());
	final DHTMLConfig config = new DHTMLConfig();

	public static DHTMLService getInstance() {
		return instance;
	}

	public DHTMLSession getDHTMLSession(String guid) {
		return (DHTMLSession) sessions.get(guid);
	}

	public DHTMLRptSheet getDHTMLRptSheet(String guid, String rptSet, String rpt) {
		DHTMLSession s = getDHTMLSession(guid);
		DHTMLRptSet set = s == null ? null : s.getDHTMLRptSet(rptSet);
		return set == null ? null : (DHTMLRptSheet) set.sheets.get(rpt);
	}

	public DHTMLConfig getDHTMLConfig() {
		return config;
	}

	/* null when the expression's strings and parentheses are closed, else what is wrong */
	public String checkFlyFormulaSyntax(String rptSet, Object scope, String expr, Object user) {
		if (expr == null || expr.trim().length() == 0)
			return "empty formula";
		int depth = 0;
		char quote = 0;
		for (int i = 0; i < expr.length() && depth >= 0; i++) {
			char c = expr.charAt(i);
			if (quote != 0) {
				if (c == quote)
					quote = 0;
			} else if (c == '"' || c == '\'')
				quote = c;
			else if (c == '(')
				depth++;
			else if (c == ')')
				depth--;
		}
		return quote != 0 ? "unclosed string" : depth != 0 ? "unbalanced parentheses" : null;
	}
}
