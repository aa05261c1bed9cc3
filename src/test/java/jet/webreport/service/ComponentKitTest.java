/*
 * Opens SalesByRegion in process through JReportServerStandIn under a session id, then reads its
 * property sheets through ComponentKit. Each sheet is a PropertiesInfo whose Property entries
 * carry the current value, the choices, their display labels and any formula binding. The
 * read-only tests share the report set opened once under SID. The test that adds a property opens
 * its own set, so that change cannot reach the shared one.
 */
package jet.webreport.service;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import jet.controls.JetEnumeration;
import jet.report.JetRptObject;
import jet.server.util.nls.PropertyMessageResourcesFactoryUtils;
import jet.web.dhtml.DHTMLService;
import jet.webreport.PropertiesInfo;
import jet.webreport.beans.Property;
import jrserver.JReportServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 17: the property sheets of the sample report SalesByRegion.cls, opened in process. */
public class ComponentKitTest {
	/**
	 * Public and static so DataKitTest and ResourceTreeBuilderTest reuse the same report.
	 */
	public static final String RPT = "/SampleReports/SalesByRegion.cls";
	static final String SID = "kit";
	/**
	 * Report set opened once by openReport() for the read-only tests.
	 */
	static String rs;

	/** Opens the sample report for admin in process; returns its report set (channel). */
	public static String open(String sid) throws Exception {
		Properties a = new Properties();
		a.setProperty("Year", "2023");
		// The repository path is relative to the working directory, and Year 2023 is passed as the
		// report argument.
		return JReportServerStandIn.open(new File("stubs/jrserver/repository"), "admin", RPT, a, sid);
	}

	@BeforeClass
	public static void openReport() throws Exception {
		rs = open(SID);
	}

	/**
	 * Returns null when the sheet has no such property, as the WordWrap check on the barcode sheet
	 * relies on.
	 */
	static Property p(PropertiesInfo info, String name) {
		return info.getProperty(name);
	}

	@Test
	public void sheetsShowTheModelsPropertiesByKind() {
		Property layout = p(ComponentKit.getReportProperties(SID, rs, RPT), "Layout");
		// Layout offers Landscape then Portrait, and index 1 means Portrait is current.
		assertEquals(Arrays.asList("Landscape", "Portrait"), Arrays.asList(layout.getValues()));
		assertEquals(1, layout.getValueIndex());
		PropertiesInfo page = ComponentKit.getPageProperties(SID, rs, RPT, null, "Page1");
		assertEquals("8.5", p(page, "Width").getValue());
		assertEquals("#fffff0", p(page, "BackColor").getValue());
		// Fields and groups are looked up by their object name in the report.
		PropertiesInfo field = ComponentKit.getComponentProperties(SID, rs, RPT, "DBField_Amount");
		assertEquals("10.0", p(field, "FontSize").getValue());
		assertEquals(Arrays.asList("#,##0.00"), Arrays.asList(p(field, "Format").getValues()));
		PropertiesInfo group = ComponentKit.getComponentProperties(SID, rs, RPT, "Group1");
		// TopN is unset, so its value is an empty string rather than null.
		assertEquals("", p(group, "TopN").getValue());
		assertEquals(Arrays.asList("None", "Ascending", "Descending"), Arrays.asList(p(group, "SortOrder").getValues()));
		// Render kind 0 has a WordWrap of false. Kind 2 is a barcode render with a BarcodeType and
		// no WordWrap at all.
		assertEquals("false", p(ComponentKit.getRenderPropertyInfo(SID, rs, RPT, "DBField_Amount", 0), "WordWrap").getValue());
		PropertiesInfo barCode = ComponentKit.getRenderPropertyInfo(SID, rs, RPT, "DBField_Amount", 2);
		assertEquals("Code39", p(barCode, "BarcodeType").getValue());
		assertNull(p(barCode, "WordWrap"));
	}

	@Test
	public void choiceLabelsStayWithTheirValues() throws Exception {
		String rs = open("labels");
		DHTMLService h = DHTMLService.getInstance();
		((JetRptObject) h.ds.getReport(rs, RPT, "admin").nameToObject("Page1"))
				.addProperty(new JetEnumeration("Orientation", "Portrait", Arrays.asList("Portrait", "Landscape")));
		// The display labels keep the order the added enumeration gave.
		Property orientation = p(ComponentKit.getPageProperties("labels", rs, RPT, null, "Page1"), "Orientation");
		assertEquals(Arrays.asList("Portrait", "Landscape"), Arrays.asList(orientation.getValuesForDisplay()));
		// Changes the default language's shared messages, whose keys follow the pattern
		// Group.SortOrder.<value>.
		Properties m = PropertyMessageResourcesFactoryUtils.getDhtmlResourceFactory(h.getDHTMLConfig().defaultLanguage).messages;
		m.setProperty("Group.SortOrder.Ascending", "Aufsteigend");
		m.setProperty("Group.SortOrder.Descending", "Absteigend");
		Property order = p(ComponentKit.getComponentProperties("labels", rs, RPT, "Group1"), "SortOrder");
		// The stored values stay untranslated. Only the labels change, and None, which has no key
		// set here, shows as itself.
		assertEquals(Arrays.asList("None", "Ascending", "Descending"), Arrays.asList(order.getValues()));
		assertEquals(Arrays.asList("None", "Aufsteigend", "Absteigend"), Arrays.asList(order.getValuesForDisplay()));
	}

	@Test
	public void aBoundPropertyShowsWhatItIsBoundToAndWhatItCouldBe() {
		Property tip = p(ComponentKit.getComponentProperties(SID, rs, RPT, "DBField_Amount"), "Tooltip");
		// Tooltip is bound to a formula, so it counts as changed by others and shows Customer.
		assertTrue(tip.isChangedByOthers());
		assertEquals("Customer", tip.getValue());
		// The formula choices are the report's six data fields in column order.
		assertEquals(Arrays.asList("Region", "Country", "Customer", "Product", "Amount", "OrderDate"), Arrays.asList(tip.getFormulas()));
		// The choices hold the plain value and its (fx) formula form, and index 1 marks the
		// formula as current.
		assertEquals(Arrays.asList("Customer", "(fx)Customer"), Arrays.asList(tip.getValues()));
		assertEquals(1, tip.getValueIndex());
		// Foreground has no binding, so it is not marked as changed by others.
		assertFalse(p(ComponentKit.getComponentProperties(SID, rs, RPT, "DBField_Amount"), "Foreground").isChangedByOthers());
	}
}
