/* Stand-in for JReport's jet.rptservice.design.FlyFormulaInfo: a dynamic formula's expression and names. */
package jet.rptservice.design;

public class FlyFormulaInfo {
	final String expression;
	final DisplayName name;

	public FlyFormulaInfo(String expression, DisplayName name) {
		this.expression = expression;
		this.name = name;
	}

	public String getExpression() {
		return expression;
	}

	public DisplayName getFlyFmlNameInfomation() {
		return name;
	}
}
