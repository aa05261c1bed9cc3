/* Stand-in for JReport's jet.controls.JetUnitNumber: a length property (prop type 4) held in report units (see guitools.toolkit.Unit). */
package jet.controls;

import java.math.BigDecimal;
import java.math.RoundingMode;

import guitools.toolkit.Unit;

public class JetUnitNumber extends JetNumber {
	public JetUnitNumber(String name, int units) {
		super(name, 4, units);
	}

	/* unit 0 = inches, 1 = centimetres; rounded to digits decimals, trailing zeros dropped */
	public String getInspValue(int unit, int digits) {
		double v = Unit.convertUnitToInch(get()) * (unit == 1 ? 2.54 : 1);
		return BigDecimal.valueOf(v).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}
}
