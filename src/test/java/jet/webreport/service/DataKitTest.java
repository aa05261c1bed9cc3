/*
 * Tests DataKit's value formatting and its business-logic queries on the sample report. Formatting
 * runs with and without a pattern in the US locale. The business-logic checks run on a report set
 * of their own, opened under "data", because converting Table1 changes that report.
 */
package jet.webreport.service;

import static org.junit.Assert.*;

import java.sql.Types;
import java.util.Arrays;
import java.util.Locale;

import jet.rptservice.api.design.DesignService;
import jet.web.dhtml.DHTMLService;

import org.junit.Test;

/** Job 19: DataKit's value and business-logic helpers on the sample report. */
public class DataKitTest {
	static final String RPT = ComponentKitTest.RPT;

	@Test
	public void formatsAndUnformatsNumbersAndDatesWithAndWithoutPattern() {
		Locale us = Locale.US;
		// With #,##0.00, 1250.5 becomes 1,250.50. Without a pattern the raw text is returned
		// unchanged.
		assertEquals("1,250.50", DataKit.formatValue(Types.DOUBLE, 7, 2, "1250.5", "#,##0.00", us, "UTF-8"));
		assertEquals("1250.5", DataKit.formatValue(Types.DOUBLE, 7, 2, "1250.5", null, us, "UTF-8"));
		assertEquals("January 15, 2023", DataKit.formatValue(Types.DATE, 10, 0, "2023-01-15", "MMMM d, yyyy", us, null));
		assertEquals("2023-01-15", DataKit.formatValue(Types.DATE, 10, 0, "2023-01-15", null, us, null));
		// Unformatting with the same pattern restores the plain number and the ISO date.
		assertEquals("1250.5", DataKit.unformatValue(Types.DOUBLE, 7, 2, "1,250.50", "#,##0.00", us, "UTF-8"));
		assertEquals("2023-01-15", DataKit.unformatValue(Types.DATE, 10, 0, "January 15, 2023", "MMMM d, yyyy", us, null));
		// Without a pattern, a US short date still parses. Only the start is checked, since more
		// may follow the date.
		assertTrue(DataKit.unformatValue(Types.DATE, 10, 0, "01/15/2023", null, us, null).startsWith("2023-01-15"));
	}

	@Test
	public void convertsATableToTheBusinessLogicOfItsDataSource() throws Exception {
		String rs = ComponentKitTest.open("data");
		DesignService ds = DHTMLService.getInstance().ds;
		// Table1 is not yet business logic, the conversion succeeds, and afterwards a field inside
		// it counts as business logic too.
		assertFalse(DataKit.isBC(ds, rs, RPT, "admin", "Table1"));
		assertTrue(DataKit.convertToBC(ds, rs, RPT, "admin", "Table1"));
		assertTrue(DataKit.isBC(ds, rs, RPT, "admin", "DBField_Amount"));
		assertTrue(DataKit.hasBusinessLogic(ds, rs));
		// An unknown report set has no business logic, rather than throwing.
		assertFalse(DataKit.hasBusinessLogic(ds, "no such report set"));
		assertEquals("Orders", DataKit.getDataSetNameByComponent(ds, rs, RPT, "admin", "DBField_Amount"));
		assertNull(DataKit.getDataSetNameByComponent(ds, rs, RPT, "admin", "NoSuchField"));
		// A null user gives one null key, and admin gives a null key followed by admin.
		assertEquals(Arrays.asList(new String[] { null }), Arrays.asList(DataKit.getReportEngineKeys(ds, rs, RPT, null)));
		assertEquals(Arrays.asList(null, "admin"), Arrays.asList(DataKit.getReportEngineKeys(ds, rs, RPT, "admin")));
		// No designer is open for the report path.
		assertNull(DataKit.getDesigner(RPT));
	}
}
