/* Stand-in for JReport's jet.controls.JetNumber: an int property (prop type 5 or 11). */
package jet.controls;

public class JetNumber extends JetProperty {
	public JetNumber(String name, int propType, int value) {
		super(name, propType, Integer.valueOf(value));
	}

	public int get() {
		return ((Integer) value).intValue();
	}

	public String toUnitString() {
		return String.valueOf(get());
	}
}
