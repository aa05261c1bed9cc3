/* Stand-in for JReport's jet.report.JRUnSupportedSpecialTypeException: a format list asked for an unsupported special type. */
package jet.report;

public class JRUnSupportedSpecialTypeException extends Exception {
}
