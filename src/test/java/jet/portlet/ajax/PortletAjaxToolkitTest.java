/*
 * Checks how a window's action URL splits into its base, under action_url, and its query
 * parameters.
 */
package jet.portlet.ajax;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

public class PortletAjaxToolkitTest {

	@Test
	public void urlSplitsIntoActionUrlAndParameters() {
		// getNamespace finds ns_ here under the prefixed key ns_portlet_namespace.
		Map m = PortletAjaxToolkit.parseParamsFromURL("/pluto/act?channel_id=c1&topage=3&ns_portlet_namespace=ns_");
		assertEquals("/pluto/act", m.get("action_url"));
		assertEquals("c1", m.get("channel_id"));
		assertEquals("3", m.get("topage"));
		assertEquals("ns_", PortletAjaxToolkit.getNamespace(m));
	}

	@Test
	public void urlWithoutQueryIsOnlyTheActionUrl() {
		Map m = PortletAjaxToolkit.parseParamsFromURL("/pluto/act");
		assertEquals(1, m.size());
		assertEquals("/pluto/act", m.get("action_url"));
	}
}
