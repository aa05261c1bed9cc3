/* Stand-in for JReport's com.jinfonet.util.JDLog: error log to stderr; levels 1..level count as errors. */
package com.jinfonet.util;

public class JDLog {
	public static int level = 3;

	public static boolean isError(int l) {
		return l > 0 && l <= level;
	}

	public static void error(int l, Throwable t) {
		error(l, 0, t);
	}

	public static void error(int l, int code, Throwable t) {
		System.err.print("JDLog error " + l + (code == 0 ? ": " : " #" + code + ": "));
		t.printStackTrace();
	}
}
