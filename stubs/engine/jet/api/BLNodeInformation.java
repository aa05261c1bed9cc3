/* Stand-in for JReport's jet.api.BLNodeInformation: a catalog business-view node
   (element type 18 category, 19 dimension, 20 measure, 22 detail). */
package jet.api;

public class BLNodeInformation {
	final int elementType, sqlType;
	final String handle, name, displayName, description;

	public BLNodeInformation(int elementType, String handle, String name, String displayName, String description, int sqlType) {
		this.elementType = elementType;
		this.handle = handle;
		this.name = name;
		this.displayName = displayName;
		this.description = description;
		this.sqlType = sqlType;
	}

	public int getElementType() {
		return elementType;
	}

	public String getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDescription() {
		return description;
	}

	public int getSqlType() {
		return sqlType;
	}
}
