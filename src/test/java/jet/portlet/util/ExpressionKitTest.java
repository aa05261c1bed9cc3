/*
 * Tests ExpressionKit, which builds filter and sort expressions as bracketed strings of quoted
 * tokens, quotes and unquotes comma-separated values, and validates values against operators and
 * SQL types. Validators return a message on failure and null or an empty string on success,
 * depending on the method.
 */
package jet.portlet.util;

import static org.junit.Assert.*;

import java.sql.Types;
import java.util.List;

import jet.portlet.container.SortExpression;

import org.junit.Test;

public class ExpressionKitTest {
	/**
	 * Opening and closing quote passed to the wrap and validate calls.
	 */
	private static final String[] QUOTES = { "'", "'" };

	@Test
	public void filterRowsJoinIntoOneExpression() {
		// as FilterAction calls it: logics, operators, fields, wrapped values
		String expr = ExpressionKit.collectFilterInfo(new String[] { "AND", "AND" },
				new String[] { "EQUALS", "ISNULL" }, new String[] { "Country", "Region" },
				new String[] { "'USA'", "''" });
		// The rows come out in reverse order, so ISNULL on Region (row two) precedes EQUALS on
		// Country. ISNULL drops its '' value and keeps only operator and field.
		assertEquals("[\"AND\",[\"ISNULL\",\"Region\"],[\"EQUALS\",\"Country\",\"'USA'\"]]", expr);
		// All-null input gives an empty string rather than an expression.
		assertEquals("", ExpressionKit.collectFilterInfo(null, null, null, null));
	}

	@Test
	public void sortInfoSplitsBackIntoItsFields() {
		// as SortAction calls it: sort options, fields
		String expr = ExpressionKit.parseSortInfo(new String[] { "ASCENDING", "DESCENDING" },
				new String[] { "Country", "Sales" });
		// Unlike the filter, sort items keep their input order under a SORTBY head.
		assertEquals("[\"SORTBY\",[\"ASCENDING\",\"Country\"],[\"DESCENDING\",\"Sales\"]]", expr);
		// splitSortInfo parses the string back into one SortExpression per item.
		List items = ExpressionKit.splitSortInfo(expr);
		assertEquals(2, items.size());
		SortExpression last = (SortExpression) items.get(1);
		assertEquals("Sales", last.getSortFieldName());
		assertEquals("DESCENDING", last.getSortOpt());
	}

	@Test
	public void valuesAreQuotedOnceEach() {
		// The already quoted 'a,b' stays one value despite its comma, and only c gets new quotes,
		// giving 'a,b','c'.
		assertEquals("'a,b','c'", ExpressionKit.wrapString("'a,b',c", '\'', ',', QUOTES));
		// A blank value becomes an empty quoted pair.
		assertEquals("''", ExpressionKit.wrapString(" ", '\'', ',', QUOTES));
		// Only the outer quotes go; the inner comma is kept.
		assertEquals("a,b", ExpressionKit.unWrapString("'a,b'", '\''));
	}

	@Test
	public void operatorNeedsItsNumberOfValues() {
		// BETWEEN needs two values, so one yields a message. NOT BETWEEN with two passes with
		// null, and IN with none fails.
		assertNotNull(ExpressionKit.validateValueWithOperator("BETWEEN", "'1'", ',', QUOTES));
		assertNull(ExpressionKit.validateValueWithOperator("NOT BETWEEN", "'1','5'", ',', QUOTES));
		assertNotNull(ExpressionKit.validateValueWithOperator("IN", "", ',', QUOTES));
	}

	@Test
	public void valueMustMatchTheFieldType() {
		// One bad date anywhere in the list yields the message, even when the other value is
		// valid.
		assertEquals("invalid date, e.g. 2024-12-31 or 12/31/2024",
				ExpressionKit.validateValueWithFormat("'2024-12-31','tomorrow'", Types.DATE, ',', '\'', QUOTES));
		// Success is an empty string here, not null as in the operator check.
		assertEquals("", ExpressionKit.validateValueWithFormat("'2024-12-31'", Types.DATE, ',', '\'', QUOTES));
	}
}
