/* Stand-in for JReport's jet.reportset.JetRptReport: a report, the root of its object tree. */
package jet.reportset;

import java.util.Iterator;

import jet.controls.JetContainable;
import jet.report.JetRptObject;

public class JetRptReport extends JetRptObject implements JetContainable {
	public Object nameToObject(String name) {
		return find(this, name);
	}

	static JetRptObject find(JetRptObject o, String name) {
		for (Iterator it = o.getChildren().iterator(); it.hasNext();) {
			JetRptObject c = (JetRptObject) it.next(), r = name.equals(c.getInstName()) ? c : find(c, name);
			if (r != null)
				return r;
		}
		return null;
	}
}
