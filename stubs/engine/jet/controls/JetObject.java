/* Stand-in for JReport's jet.controls.JetObject: a designer object with its parent, instance name, display name and properties. */
package jet.controls;

import java.util.Hashtable;

public abstract class JetObject {
	protected JetContainable parent;
	protected String instName;
	protected String displayName;
	protected Hashtable properties = new Hashtable();

	public JetContainable getParent() {
		return parent;
	}

	public String getInstName() {
		return instName;
	}

	public void setInstName(String name) {
		instName = name;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public JetProperty nameToProperty(String name) {
		return (JetProperty) properties.get(name);
	}

	public void addProperty(JetProperty p) {
		properties.put(p.name, p);
	}
}
