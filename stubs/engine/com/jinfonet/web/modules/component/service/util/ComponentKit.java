/* Stand-in for JReport's com.jinfonet.web.modules.component.service.util.ComponentKit: the formats a template offers,
   the choices of its "Format" enumeration property; any other template is unsupported. */
package com.jinfonet.web.modules.component.service.util;

import java.util.List;

import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JRUnSupportedSpecialTypeException;

public class ComponentKit {
	public static List getFormatList(JRObjectTemplate t, Object type) throws JRUnSupportedSpecialTypeException {
		Object p = t instanceof JetObject ? ((JetObject) t).nameToProperty("Format") : null;
		if (!(p instanceof JetEnumeration))
			throw new JRUnSupportedSpecialTypeException();
		return ((JetEnumeration) p).getPropertyChoice();
	}
}
