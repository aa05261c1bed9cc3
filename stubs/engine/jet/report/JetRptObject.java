/* Stand-in for JReport's jet.report.JetRptObject: a report object with its children; its component type is the class name after "JetRpt". */
package jet.report;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;

public abstract class JetRptObject extends JetObject {
	protected Vector children = new Vector();

	public Vector getChildren() {
		return children;
	}

	/* adds child and makes this (which must be a JetContainable) its parent */
	public <T extends JetRptObject> T add(T child) {
		child.parent = (JetContainable) this;
		children.add(child);
		return child;
	}

	public String getRptObjectDisplayName() {
		return displayName;
	}

	public String getDisplayName() {
		return displayName == null || displayName.length() == 0 ? instName : displayName;
	}

	public Hashtable getProperties() {
		return properties;
	}

	public JetProperty getPropertyByName(String name) {
		return nameToProperty(name);
	}
}
