/* Stand-in for JReport's jet.rptservice.api.exception.JRScheduleException: a report service request failed. */
package jet.rptservice.api.exception;

public class JRScheduleException extends Exception {
	public JRScheduleException(String message) {
		super(message);
	}
}
