/*
 * Checks that Name and NLSName compare by their text, not by hash code.
 */
package jet.webreport.beans;

import static org.junit.Assert.*;

import org.junit.Test;

public class NameTest {

	@Test
	public void namesAreEqualOnlyToNamesOfTheSameText() {
		// "Aa" and "BB" have the same hash code
		assertEquals(new Name("Aa", "x"), new Name("Aa", "y"));
		assertFalse(new Name("Aa").equals(new Name("BB")));
		assertFalse(new Name("Aa").equals(null));
		assertEquals(new NLSName("Aa"), new NLSName("Aa"));
		assertFalse(new NLSName("Aa").equals(new NLSName("BB")));
		// An NLSName never equals a plain string, even one with the same text.
		assertFalse(new NLSName("Aa").equals("Aa"));
		assertFalse(new NLSName("Aa").equals(null));
	}
}
