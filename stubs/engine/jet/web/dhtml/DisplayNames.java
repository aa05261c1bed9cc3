/* Stand-in for JReport's jet.web.dhtml.DisplayNames: the mapping name of a business-logic column in a component. */
package jet.web.dhtml;

import java.util.Iterator;

import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.DisplayNameInformation;

public class DisplayNames {
	public static String getMappinNameByBlname(String guid, String rptSet, String rpt, String sub, String comp, String blName)
			throws JRScheduleException {
		DisplayNameInformation info = DHTMLService.getInstance().ds.getDisplayNameInfomationInComponent(rptSet, rpt, comp, sub);
		if (info != null)
			for (Iterator it = info.getDisplayNames().iterator(); it.hasNext();) {
				DisplayName d = (DisplayName) it.next();
				if (blName != null && blName.equals(d.getBlColumnName()))
					return d.getMappingName();
			}
		return null;
	}
}
