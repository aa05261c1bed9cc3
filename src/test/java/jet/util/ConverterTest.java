package jet.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 20: simplified to traditional Chinese and back, by the table resource/ConvertTable.txt. */
public class ConverterTest {
	@Test
	public void convertsBothWaysAndKeepsWhatTheTableLacks() {
		assertEquals("\u611b\u570bx\u767c", Converter.convertString("\u7231\u56fdx\u53d1", Converter.GB2312, Converter.BIG5));
		// "x" is not in the table and passes through unchanged. This input differs in its last
		// character yet gives the same result.
		assertEquals("\u7231\u56fdx\u53d1", Converter.convertString("\u611b\u570bx\u9aee", Converter.BIG5, Converter.GB2312));
	}
}
