/*
 * Checks how portal users map to JReport users under the default check and under the Liferay and
 * WebSphere classes named in the context parameter jreport.authorized.
 */
package jet.portlet.auth;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

public class AuthenticateUtilTest {

	/**
	 * The JReport users are admin, guest and jim; a null authorizer leaves jreport.authorized
	 * unset.
	 */
	private static AuthenticateUtil util(String authorizer) {
		MockPortletContext context = new MockPortletContext();
		if (authorizer != null)
			context.addInitParameter("jreport.authorized", authorizer);
		return new AuthenticateUtil(new String[] { "admin", "guest", "jim" }, new MockPortletConfig(context));
	}

	private static MockRenderRequest user(String name, String role) {
		MockRenderRequest request = new MockRenderRequest();
		request.setRemoteUser(name);
		if (role != null)
			request.addUserRole(role);
		return request;
	}

	@Test
	public void onlyJReportUsersAreLetIn() throws Exception {
		// By default a name passes only when it is a JReport user, and an unknown one gets the
		// login message.
		AuthenticateUtil util = util(null);
		assertEquals("jim", util.getExternalAuthorizedUser(user("jim", null)));
		assertNull(util.getExternalAuthorizedUser(user("bob", null)));
		MockRenderResponse response = new MockRenderResponse();
		util.handleUnAuthenticatedRequest(user("bob", null), response);
		assertTrue(response.getContentAsString().contains("You are currently not logged in"));
	}

	@Test
	public void liferayMapsByRole() {
		AuthenticateUtil util = util("jet.portlet.auth.LiferayAuthenticateUtil");
		// Liferay maps by role: administrator to admin, user to guest, and no user at all to null.
		assertEquals("admin", util.getExternalAuthorizedUser(user("joe", "administrator")));
		assertEquals("guest", util.getExternalAuthorizedUser(user("jim", "user")));
		assertNull(util.getExternalAuthorizedUser(user(null, null)));
	}

	@Test
	public void websphereMapsAdminAndUnknownUsers() {
		AuthenticateUtil util = util("jet.portlet.auth.WebsphereAuthenticateUtil");
		// WebSphere maps wpadmin to admin, keeps a known name and sends unknown ones to guest.
		assertEquals("admin", util.getExternalAuthorizedUser(user("wpadmin", null)));
		assertEquals("guest", util.getExternalAuthorizedUser(user("bob", null)));
		assertEquals("jim", util.getExternalAuthorizedUser(user("jim", null)));
	}
}
