/*
 * Maps a numeric portlet state code to a new action instance on every call, so no action object is
 * reused between requests.
 */
package jet.portlet.action;

/**
 * The factory class for action.
 *
 */
public class ActionFactory {

	/**
	 * Codes 3 and 4 both give a ParameterAction; any code not listed, such as 7, 8 or 10, throws a
	 * RuntimeException instead of returning null.
	 */
	public static Action getAction(int stateCode) {
		Action action = null;
		switch (stateCode) {
		case 0:
			action = new InitialAction();
			break;
		case 1:
			action = new CustomizedReportAction();
			break;
		case 2:
			action = new RenameAction();
			break;
		case 3:
			action = new ParameterAction();
			break;
		case 4:
			action = new ParameterAction();
			break;
		case 5:
			action = new CustomizedWindowAction();
			break;
		case 6:
			action = new RunReportAction();
			break;
		case 9:
			action = new FilterAction();
			break;
		case 11:
			action = new SelectAction();
			break;
		case 12:
			action = new SortAction();
			break;
		case 13:
			action = new DrillDimensionAction();
			break;
		default:
			throw new RuntimeException("Unknown portlet state.");
		}
		return action;
	}

}
