/*
 * Tests StringUtil's unformat, which turns entered text into a standard string per SQL type and
 * throws ParseException on unknown formats, and checks that escapeJSONString output parses back
 * through org.json unchanged.
 */
package jet.webreport.util;

import static org.junit.Assert.*;

import java.sql.Types;
import java.text.ParseException;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;

public class StringUtilTest {

	@Test
	public void unformatsToTheStandardForm() throws ParseException {
		// Only the date prefix is checked, since more text follows the space.
		assertTrue(StringUtil.unformat(Types.DATE, "12/31/2024").startsWith("2024-12-31 "));
		assertEquals("1234.5", StringUtil.unformat(Types.DOUBLE, "1,234.5", Locale.US));
		assertEquals("true", StringUtil.unformat(Types.BOOLEAN, "Yes"));
		assertEquals("0", StringUtil.unformat(Types.BIT, "0"));
	}

	@Test
	public void escapedJSONStringParsesBackToTheSame() {
		String s = "a\tb\nc\r\f\b\"\\";
		assertEquals(s, new JSONObject("{\"v\":\"" + StringUtil.escapeJSONString(s) + "\"}").getString("v"));
	}

	@Test
	public void rejectsValuesOfNoKnownFormat() {
		Object[][] cases = { { Types.DATE, "31.12.2024" }, { Types.INTEGER, "12abc" }, { Types.BOOLEAN, "5" } };
		for (Object[] c : cases) {
			try {
				StringUtil.unformat((Integer) c[0], (String) c[1]);
				// Reached only when unformat returns instead of throwing.
				fail(c[1] + " accepted");
			} catch (ParseException expected) {
			}
		}
	}
}
