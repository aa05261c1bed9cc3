/*
 * Converts between the text forms the reporting code uses. It turns locale-formatted dates,
 * numbers and booleans into fixed canonical strings, and splits text on a delimiter while keeping
 * bracketed or quoted runs whole. It also escapes text for backslash, HTML and JSON use, expands
 * number ranges such as "2-4" into int arrays, and runs a Base64-style codec over the Base64Chars
 * alphabet, where '-' is the padding char.
 */
package jet.webreport.util;

import java.io.UnsupportedEncodingException;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {
	/**
	 * Each table maps a regular expression (the key) to the format for text it matches. The tables
	 * are loaded once at class initialization through Tools.getProperties, which resolves the name
	 * against this class. A missing file gives an empty table, and every unformat of that kind
	 * then throws ParseException.
	 */
	private static Properties datePatterns = Tools.getProperties("date.pattern.properties");
    private static Properties boolPatterns = Tools.getProperties("bool.pattern.properties");
    private static Properties numericPatterns = Tools.getProperties("numeric.pattern.properties");
    
    /**
     * Returns the value of the first key whose whole pattern matches s (matches, not find), or
     * null if none does. When several keys match, the table's hash iteration order picks the
     * winner, not file order. Each key is compiled again on every call.
     */
    public static String findFormat(Properties props, String s)
    {
    	String retval = null;
        String types[] = (String[]) props.keySet().toArray(new String[0]);
        for (int i = 0; i < types.length; i++)
        {
        	String key0 = types[i];
            Pattern p0 = Pattern.compile(key0);
            Matcher m0 = p0.matcher(s);
            if (m0.matches())
            {
            	retval = (String) props.get(key0);
            	break;
            }
        }
        return retval;
    }
    
	public static String unformat(int sqlType, String v) throws ParseException { return unformat(sqlType, v, Locale.getDefault()); }

	/**
	 * 将格式化的字符串解析为标准格式的字符串
	 * 
	 * @param sqlType SQL数据类型
	 * @param v 字符串
	 * @param locale 区域，为<code>null</code>时使用默认区域
	 * @return 解析后的字符串
	 * @throws ParseException 字符串不符合任何已知格式时
	 */
	public static String unformat(int sqlType, String v, Locale locale) throws ParseException
	{
		String retval = null;
		Locale l = (locale != null) ? locale : Locale.getDefault();
		String fmt = null;
		// Every handled type first needs a matching pattern and throws ParseException(v, 0)
		// without one; a parse failure from the chosen format also surfaces as ParseException.
		switch (sqlType)
	    {
		case Types.DATE:
	        {
	        	fmt = findFormat(datePatterns, v);
	        	if (fmt != null)
	        	{
	        		// Parsed with the matched pattern in locale l, then reprinted in a fixed
	        		// pattern using the JVM default locale and time zone. The zone shown in the
	        		// output is therefore the default zone, not the zone of the input.
	        		SimpleDateFormat f1 = new SimpleDateFormat(fmt, l);
	        		Date date = f1.parse(v);
	        		SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd z");
	        		retval = f2.format(date);
	        	}
	        	else
	        	{
	        		throw(new ParseException(v, 0));
	        	}
	        }
	        break;
		case Types.TIME:
	        {
	        	fmt = findFormat(datePatterns, v);
	        	if (fmt != null)
	        	{
	        		SimpleDateFormat f1 = new SimpleDateFormat(fmt, l);
	        		Date date = f1.parse(v);
	        		SimpleDateFormat f2 = new SimpleDateFormat("HH:mm:ss.SSS");
	        		retval = f2.format(date);
	        	}
	        	else
	        	{
	        		throw(new ParseException(v, 0));
	        	}
	        }
	        break;
	    case Types.TIMESTAMP:
	        {
	        	fmt = findFormat(datePatterns, v);
	        	if (fmt != null)
	        	{
	        		SimpleDateFormat f1 = new SimpleDateFormat(fmt, l);
	        		Date date = f1.parse(v);
	        		SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	        		retval = f2.format(date);
	        	}
	        	else
	        	{
	        		throw(new ParseException(v, 0));
	        	}
	        }
	        break;
	    case Types.TINYINT:
	    case Types.BIGINT:
	    case Types.INTEGER:
	    case Types.SMALLINT:
	    case Types.FLOAT:
	    case Types.REAL:
	    case Types.DOUBLE:
	    case Types.NUMERIC:
	    case Types.DECIMAL:
	        {
	        	Number n0 = null;
	        	fmt = findFormat(numericPatterns, v);
	        	if (fmt != null)
	        	{
	        		// The format is applied as a localized pattern, so its symbols are read in
	        		// locale l. If the factory gives no DecimalFormat, n0 stays null and v comes
	        		// back as is. With a format of #,##0.00 in an English locale, "1,234.50"
	        		// becomes "1234.5".
	        		NumberFormat nf = NumberFormat.getInstance(l);
	        		if (nf instanceof DecimalFormat)
	        		{
	        			DecimalFormat df = (DecimalFormat) nf;
	        			df.setDecimalSeparatorAlwaysShown(true);
	        			df.applyLocalizedPattern(fmt);
	        			n0 = df.parse(v);
	        		}
	        	}
	        	else
	        	{
	        		throw(new ParseException(v, 0));
	        	}
	        	retval = n0 != null ? n0.toString() : v;
	        }
	        break;
	    case Types.BIT:
	    case Types.BOOLEAN:
	        {
	        	fmt = findFormat(boolPatterns, v);
	        	if (fmt != null)
	        	{
	        		// Text that starts with a digit must start with 0 or 1 and shrinks to that
	        		// digit; any other leading digit throws. Text that starts with anything else
	        		// returns the table value, so the table supplies the canonical word for each
	        		// accepted spelling.
	        		char c = v.charAt(0);
	        		if (c >= '0' && c <= '9')
	        		{
	        			char c2 = '0';
	        			if (c == '1')
	        				c2 = '1';
	        			else if (c != '0')
	        				throw(new ParseException(v, 0));
	        			retval = new String(new char[]{c2});
	        		}
	        		else
	        			retval = fmt;
	        	}
	        	else
	        	{
	        		throw(new ParseException(v, 0));
	        	}
	        }
	        break;
		default:
			retval = v;
	    }		
		return retval;
	}
	
	/**
	 * Returns the index of the first delimiter outside ch0/ch1, or s.length() if there is none.
	 * For "(a,b),c" with ',' and '(' ')', the comma at index 2 is at depth 1 and is skipped, so 5
	 * is returned. s must not be empty, because its first char is read before the loop.
	 */
	public static int findFirstDelimiter(String s, char delimiter, char ch0, char ch1)
	{
		int len = s.length();
		boolean isSameDelimiter = (ch0 == ch1);
		int count = 0;
		char c0 = s.charAt(0);
		for (int i = 0; i < len; i++)
		{
			char c = s.charAt(i);
			if (isSameDelimiter)
			{
				// When the opener and closer are the same char, such as a quote, each occurrence
				// flips inside/outside unless the char before it is a backslash.
				if (c == ch0 && c0 != '\\')
					count = (count == 0) ? 1 : 0;
				c0 = c;
			}
			else
			{
				if (c == ch0)
					count++;
				else if (c == ch1)
					count--;
			}
			if (c == delimiter && count == 0)
				return i;
		}
		return len;
	}
	
	public static List split(String s, char delimiter)
	{
		return split(s, delimiter, new String[0]);
	}
	
	/**
	 * 分割一个字符串。首先从头到尾遍历该字符串的所有字符，记录各明细符号出现的次数，
	 * 同时记录第一个分割字符出现的位置，当某一明细符号的出现次数变成在加1时，跳过所
	 * 有分割字符，继续扫描，直到其出现次数变成0时再继续从头到尾遍历，直到扫描最后一
	 * 个字符为止
	 * 
	 * @param s 字符串
	 * @param delimiter 分割字符
	 * @param l 包涵所有左右成对字符的数组。如，<code>{'{', '}', '(', ')', '[', ']', '\'', '\''}</code>
	 * @return 所有分割项的列表
	 */
	public static List split(String s, char delimiter, String[] l)
	{
		return splitRecursive(s, delimiter, l, new ArrayList());
	}
	
	/**
	 * Appends items to v, one recursion per item; only the first char of the remainder selects a
	 * pair from l, with left chars at even indexes. With l = {"(", ")"}, "(a,b),c" gives ["(a,b)",
	 * "c"], but "x(a,b)" gives ["x(a", "b)"]. ",a," gives ["", "a"]: a trailing delimiter adds no
	 * empty item.
	 */
	private static List splitRecursive(String s, char delimiter, String[] l, List v)
	{
		List retval = v;
		if (s.length() == 0) return retval;
		int idx = -1;
		char firstChar = s.charAt(0);
		int n = l.length >> 1;
		boolean found = false;
		char c0 = 0, c1 = 0;
		for (int i = 0; i < n; i++)
		{
			int j = i << 1;
			c0 = l[j].charAt(0);
			if (firstChar == c0)
			{
				c1 = l[j + 1].charAt(0);
				found = true;
				break;
			}
		}
		if (found)
			idx = findFirstDelimiter(s, delimiter, c0, c1);
		// findFirstDelimiter never returns -1, so this runs only when no pair matched; with NUL as
		// both bracket chars it stops at the first delimiter.
		if (idx == -1)
			idx = findFirstDelimiter(s, delimiter, (char) 0, (char) 0);
		v.add(s.substring(0, idx));
		if (idx < s.length())
			retval = splitRecursive(s.substring(idx + 1), delimiter, l, v);
		return retval;
	}
	
	public static String replace(String s, char c0, char c1)
	{
		StringBuffer buf = new StringBuffer();
		int len = s.length();
		for (int i = 0; i < len; i++)
		{
			char c = s.charAt(i);
			if (c == c0) c = c1;
			buf.append(c);
		}
		return buf.toString();
	}
	
	private static int indexOfChar(char c, char[] str)
	{
		int len = str.length;
		for (int i = 0; i < len; i++)
		{
			if (c == str[i])
				return i; 
		}
		return -1;
	}

	/**
	 * Puts a backslash before each listed char. unescape reverses this exactly only when s has no
	 * backslash or backslash is in the list.
	 */
	public static String escape(String s, char[] exclusion)
	{
		if (s == null || exclusion == null || exclusion.length == 0)
			return s;
		StringBuffer buffer = new StringBuffer();
		int len = s.length();
		for (int i = 0; i < len; i++)
		{
			char c = s.charAt(i);
			if (indexOfChar(c, exclusion) != -1)
				buffer.append('\\');
			buffer.append(c);
		}
		return buffer.toString();
	}
	
	/**
	 * Each backslash is dropped and the char after it kept literally, so a doubled backslash
	 * becomes one; a lone backslash at the end vanishes.
	 */
	public static String unescape(String s)
	{
		if (s == null)
			return s;
		StringBuffer buffer = new StringBuffer();
		int len = s.length();
		for (int i = 0; i < len; i++)
		{
			char c = s.charAt(i);
			if (c == '\\')
			{
				i++;
				if (i < len)
				{
					char cc = s.charAt(i);
					buffer.append(cc);
				}
			}
			else
				buffer.append(c);
		}
		return buffer.toString();
	}
	
	/**
	 * Null or unparsable text gives 65535 instead of an exception.
	 */
	public static int parseInt(String s, int radix)
	{
		int result = 0;
		try
		{
			result = Integer.parseInt(s, radix);
		}
		catch(NumberFormatException e)
		{
			result = 65535;
		}
		return result;
	}
	
	/**
	 * Reads one number or an inclusive range split at the first '-', in the written direction:
	 * "3-5" gives {3, 4, 5} and "5-3" gives {5, 4, 3}. Null or blank input gives an empty array.
	 */
	public static int[] parseInt(String s)
	{
		if (s == null) return new int[0];
		String ss = s.trim();
		if (ss.length() == 0) return new int[0];
		int i = ss.indexOf("-");
		if (i == -1)
			return new int[]{parseInt(ss, 10)};
		int colStart = parseInt(ss.substring(0, i), 10);
		int colEnd = parseInt(ss.substring(i + 1), 10);
		if (colStart == colEnd)
			return new int[]{colStart};
		else if (colStart < colEnd)
		{
			int[] result = new int[colEnd - colStart + 1];
			for (int j = 0; j < result.length; j++)
				result[j] = colStart + j;
			return result;
		}
		else if (colStart > colEnd)
		{
			int[] result = new int[colStart - colEnd + 1];
			for (int j = 0; j < result.length; j++)
				result[j] = colStart - j;
			return result;
		}
		return null;
	}
	
	/**
	 * Expands each entry and joins the results in order, summing the lengths first to size the
	 * output: {"1-3", "7"} gives {1, 2, 3, 7}.
	 */
	public static int[] parseInt(String[] value)
	{
		int[] retval = null;
		if (value == null) return new int[0];
		int len = value.length;
		if (len == 0) return new int[0];
		List list = new ArrayList();
		int sum = 0;
		for (int i = 0; i < len; i++)
		{
			int[] r0 = StringUtil.parseInt(value[i]);
			list.add(r0);
			sum = sum + r0.length;
		}
		retval = new int[sum];
		int start = 0;
		int size = list.size();
		for (int i = 0; i < size; i++)
		{
			int[] r0 = (int[]) list.get(i);			
			int len0 = r0.length;
			System.arraycopy(r0, 0, retval, start, len0);
			start += len0;
		}
		return retval;
	}
	
	/**
	 * The char that toHTMLString writes as &copy;, so decodeHTMLString can restore it.
	 */
	private static String copyrightSign = new String(new char[]{0xA9});
	/**
	 * The cast keeps only the low 16 bits; digits beyond int range throw NumberFormatException.
	 */
	private static String charFromCode(String s)
	{
		int i = Integer.parseInt(s);
		char c = (char) i;
		return c + "";
	}
	
	/**
	 * A true optional flag turns spaces into &nbsp;. LF, CR, apostrophe and backslash become
	 * decimal references; for example, an apostrophe becomes &#39;.
	 */
	public static String toHTMLString(String s, boolean... b)
    {
    	if (s == null) return s;
    	boolean converSp = false;
    	if (b != null && b.length > 0)
    		converSp = b[0];
        StringBuilder result = new StringBuilder();
        int len = s.length();
        for (int i = 0; i < len; i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
            case '<': // replace '<' with '&lt;'
                result.append("&lt;");
                break;
            case '>': // replace '>' with '&gt;'
                result.append("&gt;");
                break;
            case '&': // replace '&' with '&amp;'
                result.append("&amp;");
                break;
            case '"': // replace '\"' with "&quot;"
                result.append("&quot;");
                break;
            case '\u00a9':
                result.append("&copy;");
                break;
            case ' ':
            	if (converSp)
            		result.append("&nbsp;");  
            	else
            		result.append(c);
            	break;
            case 10:
            case 13:
            case '\'':
            case '\\':
            	result.append("&#");
                result.append(Integer.toString(c));
                result.append(';');
            	break;
            default :
                result.append(c);
            }
        }
        return result.toString();
    }
	
	/**
	 * 解析由<code>toHTMLString()</code>方法解析后的字符串。如果不是本工具方法生成的字符串，不能保证导致返回的结果等于原先的字符串
	 * @param s 字符串
	 * @return 解析后的字符串
	 */
	public static String decodeHTMLString(String s)
	{
		if (s == null) return s;
		// &amp; is restored last. toHTMLString("&lt;") gives "&amp;lt;", which the earlier
		// replacements leave alone, so only the final step turns it back into "&lt;".
		String retval = s.replaceAll("&lt;", "<").replaceAll("&gt;",">")
				.replaceAll("&quot;", "\"")
				.replaceAll("&nbsp;", " ").replaceAll("&copy;", copyrightSign);
		Pattern p = Pattern.compile("&#(\\d+);");
        Matcher m = p.matcher(retval);
        StringBuffer sb = new StringBuffer();
        while (m.find())
        	m.appendReplacement(sb, Matcher.quoteReplacement(charFromCode(m.group(1))));
        m.appendTail(sb);
        retval = sb.toString().replaceAll("&amp;", "&");
        return retval;
	}
	
	/**
	 * 对字符串进行BASE64编码
	 * @param s 字符串
	 * @return 编码后的结果
	 */
	public static String base64Encode(String s)
	{
		if (s == null || s.length() == 0)	return s;
		byte[] source = null;
		try
		{
			source = s.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return s;
		}
		return base64EncodeFoArray(source);
	}
	
	/**
	 * 对一个字节数组进行BASE64编码
	 * @param source 字节数组
	 * @return BASE64编码后的结果。如果源数组为<code>null</code>或源数组的长度为零，则返回<code>null</code>或零长度的字符串
	 */
	public static String base64EncodeFoArray(byte[] source)
	{		
		if (source == null) return null;
		if (source.length == 0) return "";
		StringBuffer strbuf = new StringBuffer();
		int len = source.length;
		// Each pass takes up to three bytes and emits four 6-bit indexes; indexes for missing
		// bytes stay 64, the padding char. For 0x4D 0x61: j = 19, k = (1 << 4) | 6 = 22, l = 1 <<
		// 2 = 4, m = 64, giving "TWE-".
		for (int i = 0; i < len;)
		{
			byte b1 = source[i++];
			int j = (b1 & 0xFC) >> 2;
			int k = (b1 & 0x3) << 4;
			int l = 64;
			int m = 64;
			if (i < len)
			{
				b1 = source[i++];
				k |= (b1 & 0xF0) >> 4;
				l = (b1 & 0xF) << 2;
				if (i < len)
				{
					b1 = source[i++];
					l |= (b1 & 0xC0) >> 6;
					m = b1 & 0x3F;
				}
			}
			strbuf.append(Base64Chars.charAt(j));
			strbuf.append(Base64Chars.charAt(k));
			strbuf.append(Base64Chars.charAt(l));
			strbuf.append(Base64Chars.charAt(m));			
		}
		return strbuf.toString();
	}
	
	/**
	 * The encoder and decoder both treat index 64 ('-') as padding, so both depend on this exact
	 * order and length.
	 */
	public static final String Base64Chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789@*-";
	
	/**
	 * 对字符串进行BASE64解码
	 * @param s 字符串
	 * @return 解码后的结果。如果解码前的字符串为<code>null</code>，则返回<code>null</code>
	 */
	public static String base64Decode(String s)
	{
		byte[] bytes = base64DecodeToArray(s);
		if (bytes == null) return null;
		if (bytes.length == 0) return "";
		String result = null;
		try
		{			
			result = new String(bytes, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 对字符串进行BASE64解码
	 * @param s 字符串
	 * @return 解码后的结果。如果解码前的字符为<code>null</code>，则返回<code>null</code>；如果解码前的字符串的长度为零，则返回长度为零的字节数组
	 */
	public static byte[] base64DecodeToArray(String s)
	{
		if (s == null) return null;
		int len = s.length();
		if (len == 0) return new byte[0];
		// Only whole four-char groups are accepted; three bytes are reserved per group and trimmed
		// afterwards.
		if ((len % 4) != 0 )
			throw new IllegalArgumentException(s);
		int size = (len / 4) * 3;
		byte[] bytes = new byte[size];
		int mode = 0;
		int idx = 0;
		for (int i = 0; i < len;)
		{
			int j = Base64Chars.indexOf(s.charAt(i++)) << 18;
			j |= Base64Chars.indexOf(s.charAt(i++)) << 12;
			int k = Base64Chars.indexOf(s.charAt(i++));
			// Padding in the third position leaves one real byte (mode 2) and skips the fourth
			// char; padding in the fourth leaves two (mode 1). "TWE-" writes 0x4D 0x61 0x00, and
			// mode 1 cuts the trailing zero.
			if (k < 64)
			{
				j |= k << 6;
				k = Base64Chars.indexOf(s.charAt(i++));				
				if (k < 64)
				{
					j |= k;
				}
				else
					mode = 1;
			}
			else
			{
				mode = 2;
				i++;
			}
			bytes[idx + 2] = (byte) (j & 0xFF);
			j >>= 8;
			bytes[idx + 1] = (byte) (j & 0xFF);
			j >>= 8;
			bytes[idx] = (byte) (j & 0xFF);
			idx += 3;
		}
		// mode is applied once, by cutting that many bytes off the end of the whole array.
		int length = bytes.length;
		if (mode != 0 )
		{
			length -= mode;
			byte[] tmp = new byte[length];
			System.arraycopy(bytes, 0, tmp, 0, length);
			return tmp;
		}
		return bytes;
	}
	
	/**
	 * JSON字符串中，自动转义一些特殊符号
	 * @param s 字符串
	 * @return 转义后的字符串
	 */
	public static String escapeJSONString(String s)
	{
		if (s == null) return s;
		StringBuilder r = new StringBuilder();
		char[] cs = s.toCharArray();
		int len = (cs == null ? 0 : cs.length);
		for (int i = 0; i < len; i++)
		{
			char c = cs[i];
			// Only tab, LF, form feed, CR, double quote, backslash and backspace get two-char
			// escapes; other control chars and '/' are copied unchanged.
			switch (c)
			{
			case 0x9:
				r.append("\\t"); break;
			case 0xA:
				r.append("\\n"); break;
			case 0xC:
				r.append("\\f"); break;
			case 0xD:
				r.append("\\r"); break;
			case 0x22:
				r.append("\\\""); break;
			case 0x5c:
				r.append("\\\\"); break;
			case 0x8:
				r.append("\\b"); break;
			default:
				r.append(c);
			}
		}
		return r.toString();
	}
}
