/* Stand-in for JReport's jet.controls.JetStringList: a property holding a list of Strings (prop type 6). */
package jet.controls;

import java.util.List;

public class JetStringList extends JetProperty {
	public JetStringList(String name, List list) {
		super(name, 6, list);
	}

	public List getList() {
		return (List) value;
	}
}
