/*
 * Parses a filter expression and checks its nested structure and that printing it returns the
 * original text.
 */
package jet.webreport.beans;

import static org.junit.Assert.*;

import org.junit.Test;

public class ExpressionTest {

	@Test
	public void parsedExpressionPrintsBackTheSame() {
		String s = "[\"AND\",[\"EQUALS\",\"Country\",\"T12:'USA'\"],[\"BETWEEN\",\"Sales\",\"'1,000'\",\"'2,000'\"]]";
		// The "filter: " prefix is accepted on parsing but not printed again, as the final check
		// shows.
		Expression e = Expression.parseExpression("filter: " + s);
		assertEquals(3, e.size());
		assertEquals("AND", e.get(0).value());
		Atom typed = (Atom) ((Expression) e.get(1)).get(2);
		// The T12: prefix sets the atom's type to 12 and is stripped from its value.
		assertEquals(12, typed.getType());
		assertEquals("'USA'", typed.value());
		assertEquals(4, ((Expression) e.get(2)).size());
		assertEquals(s, e.toString());
	}
}
