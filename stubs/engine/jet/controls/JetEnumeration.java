/* Stand-in for JReport's jet.controls.JetEnumeration: a choice property (prop type 3); the value is the current key. */
package jet.controls;

import java.util.List;

public class JetEnumeration extends JetProperty {
	List choices;

	public JetEnumeration(String name, String curKey, List choices) {
		super(name, 3, curKey);
		this.choices = choices;
	}

	public String getCurKey() {
		return (String) value;
	}

	public List getPropertyChoice() {
		return choices;
	}
}
