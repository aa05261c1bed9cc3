/* Stand-in for JReport's jet.controls.JetString: a String property (prop type 6). */
package jet.controls;

public class JetString extends JetProperty {
	public JetString(String name, String value) {
		super(name, 6, value);
	}

	public String get() {
		return (String) value;
	}
}
