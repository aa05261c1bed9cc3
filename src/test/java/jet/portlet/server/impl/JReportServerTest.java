/*
 * Tests the ReportServer returned by ReportPortlet against the sample repository. The tests cover
 * folder listing and per-user visibility, detecting, rendering and validating report parameters,
 * and copying, renaming and removing a report in a user folder. One server is fetched in connect()
 * and shared by every test method. The copy test deletes what it creates, so the repository ends
 * as it began whatever order the tests run in.
 */
package jet.portlet.server.impl;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import jet.portlet.ReportPortlet;
import jet.portlet.StandIn;
import jet.portlet.server.intf.ReportServer;

import org.junit.BeforeClass;
import org.junit.Test;

public class JReportServerTest {
	/**
	 * Sample report that has a Year parameter; the report without one is Products.cls.
	 */
	private static final String SALES = "/SampleReports/SalesByRegion.cls";
	/**
	 * Set once by connect() before any test runs, then shared by all of them.
	 */
	private static ReportServer server;

	@BeforeClass
	public static void connect() throws Exception {
		// Runs before getReportServer so the server is fetched only after StandIn.portlet() has
		// run.
		StandIn.portlet();
		server = ReportPortlet.getReportServer();
	}

	/**
	 * The "jrs.report" key carries the report path. Year is added only when non-null, so
	 * report(SALES, null) asks about the report alone, as hasReportParam needs.
	 */
	private static Map report(String path, String year) {
		Map m = new HashMap();
		m.put("jrs.report", path);
		if (year != null)
			m.put("Year", year);
		return m;
	}

	@Test
	public void userSeesPublicFoldersAndOnlyTheirOwnFolder() {
		// The root listing for guest must include the public sample folder.
		Collection root = server.getFoldersAndReports("guest", "/");
		assertTrue(root.contains("/SampleReports"));
		// Listing the user-folder root for guest yields exactly one entry, guest's own folder, so
		// admin's folder stays hidden.
		assertEquals(Arrays.asList(new String[] { "/USERFOLDERPATH/guest" }),
				server.getFoldersAndReports("guest", "/USERFOLDERPATH"));
		assertTrue(server.getFoldersAndReports("guest", "/SampleReports").contains(SALES));
		// Guest can reach a report in its own folder, but not the same-named report in admin's
		// folder, even by its full path.
		assertTrue(server.isReportExist("guest", "/USERFOLDERPATH/guest/CustomerOrders.cls"));
		assertFalse(server.isReportExist("guest", "/USERFOLDERPATH/admin/CustomerOrders.cls"));
		// getAllUsers is compared as an ordered list, so admin must come before guest.
		assertEquals(Arrays.asList(new String[] { "admin", "guest" }), Arrays.asList(server.getAllUsers()));
	}

	@Test
	public void parametersAreAskedForAndChecked() {
		// SalesByRegion asks for parameters, Products does not.
		assertTrue(server.hasReportParam("admin", report(SALES, null)));
		assertFalse(server.hasReportParam("admin", report("/SampleReports/Products.cls", null)));
		// The rendered panel must contain an input named Year.
		assertTrue(server.getParameterPanel("admin", report(SALES, "2023")).indexOf("name=\"Year\"") != -1);
		// a long value of two-byte characters comes back whole, wherever the panel's reads end
		String e = new String(new char[2500]).replace('\0', '\u00e9');
		// 2500 copies of é take 5000 bytes in UTF-8. The "x" prefix on the next line shifts every
		// character by one byte, so a read ending between the two bytes of a character lands on a
		// different character in each call.
		assertTrue(server.getParameterPanel("admin", report(SALES, e)).indexOf(e) != -1);
		assertTrue(server.getParameterPanel("admin", report(SALES, "x" + e)).indexOf("x" + e) != -1);
		// validateParameter returns null for a valid value and a message otherwise. Here "abc" is
		// not a year, "1999" is out of range and "" is empty, so all three yield a message.
		assertNotNull(server.validateParameter("admin", report(SALES, "abc")));
		assertNotNull(server.validateParameter("admin", report(SALES, "1999")));
		assertNotNull(server.validateParameter("admin", report(SALES, "")));
		// 2024 is the only year accepted here.
		assertNull(server.validateParameter("admin", report(SALES, "2024")));
		// An unknown report is rejected even when given a year that passes for SalesByRegion.
		assertNotNull(server.validateParameter("admin", report("/SampleReports/None.cls", "2024")));
	}

	@Test
	public void reportIsCopiedRenamedAndRemovedInTheUserFolder() {
		// Copies into admin's own folder, which admin may change.
		server.copyReport("admin", "/SampleReports/Products.cls", "/USERFOLDERPATH/admin");
		assertTrue(server.isReportExist("admin", "/USERFOLDERPATH/admin/Products.cls"));
		// The new name is a bare file name, and the report stays in the same folder.
		server.renameReport("admin", "/USERFOLDERPATH/admin/Products.cls", "MyProducts.cls");
		assertFalse(server.isReportExist("admin", "/USERFOLDERPATH/admin/Products.cls"));
		assertTrue(server.isReportExist("admin", "/USERFOLDERPATH/admin/MyProducts.cls"));
		// Removing the copy leaves admin's folder as it was before the test.
		server.removeReport("admin", "/USERFOLDERPATH/admin/MyProducts.cls");
		assertFalse(server.isReportExist("admin", "/USERFOLDERPATH/admin/MyProducts.cls"));
	}

	/**
	 * Guest copying into admin's folder must fail with a RuntimeException.
	 */
	@Test(expected = RuntimeException.class)
	public void userMayNotChangeAnotherUsersFolder() {
		server.copyReport("guest", "/SampleReports/Products.cls", "/USERFOLDERPATH/admin");
	}
}
