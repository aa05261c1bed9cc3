/*
 * Checks that the PDF, CSV and Excel export parameter sets each request SaveResultAction with
 * Save_to_File true and format codes 2, 5 and 6.
 */
package jet.webreport;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;

public class ActionParameterBuilderTest {

	@Test
	public void exportsSaveTheResultInTheirFormat() {
		assertExport(ActionParameterBuilder.getParameterExportPDF(), "2");
		assertExport(ActionParameterBuilder.getParameterExportCSV(), "5");
		assertExport(ActionParameterBuilder.getParameterExportXLS(), "6");
	}

	/**
	 * Reads the three keys every export must carry from the full parameter set.
	 */
	private static void assertExport(ActionParameterImpl p, String format) {
		Properties all = p.getAllParameters();
		assertEquals("SaveResultAction", all.get("jrd.action"));
		assertEquals("true", all.get("Save_to_File"));
		assertEquals(format, all.get("option_format"));
	}
}
