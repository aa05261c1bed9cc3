/* Stand-in for JReport's jet.report.JetLink: renders a link as "report?link&link..." (a Collection of links is joined with '&'). */
package jet.report;

import java.util.Collection;
import java.util.Iterator;

public class JetLink {
	public static String getString(String rptName, Object links) {
		StringBuffer sb = new StringBuffer(rptName == null ? "" : rptName);
		if (links instanceof Collection) {
			char sep = '?';
			for (Iterator it = ((Collection) links).iterator(); it.hasNext(); sep = '&')
				sb.append(sep).append(it.next());
		} else if (links != null)
			sb.append('?').append(links);
		return sb.toString();
	}
}
