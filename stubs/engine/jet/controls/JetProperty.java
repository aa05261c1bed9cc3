/* Stand-in for JReport's jet.controls.JetProperty: a named, typed property value and what it may be or is bound to
   (a business-logic column by name, or another object such as a formula). */
package jet.controls;

public class JetProperty {
	String name;
	int propType;
	protected Object value;
	boolean canChangeByBL, canChangeByOthers;
	String changeByBLName;
	Object changeByObject;

	public JetProperty(String name, int propType, Object value) {
		this.name = name;
		this.propType = propType;
		this.value = value;
	}

	public int getPropType() {
		return propType;
	}

	public Object getValue() {
		return value;
	}

	public Object getObject() {
		return value;
	}

	public void setValue(Object v) {
		value = v;
	}

	public boolean canChangeByBL() {
		return canChangeByBL;
	}

	public boolean canChangeByOthers() {
		return canChangeByOthers;
	}

	public void setCanChange(boolean byBL, boolean byOthers) {
		canChangeByBL = byBL;
		canChangeByOthers = byOthers;
	}

	public boolean isChangeByBL() {
		return changeByBLName != null;
	}

	public String getChangeByBLName() {
		return changeByBLName;
	}

	public void setChangeByBL(String blName) {
		changeByBLName = blName;
	}

	public boolean isChangeByOther() {
		return changeByObject != null;
	}

	public Object getChangeByObject() {
		return changeByObject;
	}

	public void setChangeByObject(Object o) {
		changeByObject = o;
	}

	public String toString() {
		return value == null ? "" : value.toString();
	}
}
