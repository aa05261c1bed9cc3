/*
 * Logs session creation. When an HTTP session ends, it closes each report whose SessionChannel is
 * stored under an attribute name ending in SessionManager.CHANNEL_ID, then removes that attribute.
 */
package jet.portlet.session;

import java.util.Enumeration;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

public class SessionListener implements HttpSessionListener {

	protected static final Logger log = Logger
			.getLogger(SessionListener.class);

	public void sessionCreated(HttpSessionEvent event) {
		log.debug("Session is created. The session id is ["
				+ event.getSession().getId() + "]");
	}

	public void sessionDestroyed(HttpSessionEvent event) {
		log.debug("Session is destoryed. The session id is ["
				+ event.getSession().getId() + "]");
		HttpSession s = event.getSession();
		Enumeration enume = s.getAttributeNames();
		while (enume.hasMoreElements()) {
			String name = (String) enume.nextElement();
			// Keys carry a namespace prefix, so the suffix match finds each portlet's entry;
			// jrd.channels does not end with jrd.channel and is skipped.
			if (name.endsWith(SessionManager.CHANNEL_ID)) {
				Object obj = s.getAttribute(name);
				if (obj instanceof SessionChannel) {
					SessionChannel sc = (SessionChannel) obj;
					SessionManager.closeReport(sc.getChannel());
					s.removeAttribute(name);
				}
			}
		}
	}
}
