/* Stand-in for JReport's util.ConvertDbChar: a character value as it reads in the given encoding (null without one). */
package util;

import java.io.UnsupportedEncodingException;

import jet.connect.DbChar;

public class ConvertDbChar {
	public static String getConvertedString(DbChar v, String encoding) throws UnsupportedEncodingException {
		Object o = v.getObject();
		return o == null || encoding == null ? null : new String(o.toString().getBytes(encoding), encoding);
	}
}
