/* Stand-in for JReport's jet.rptservice.design.DisplayName: a column's names, type and actions as a component shows it;
   properties holds its "Precision" and "Scale" (JetNumber). */
package jet.rptservice.design;

import java.util.Hashtable;

public class DisplayName {
	public static final int NAME_TYPE_DBFIELD = 1, NAME_TYPE_FORMULA = 2, NAME_TYPE_SUMMARY = 4;
	public String mappingName, displayName, blColumnName, blDisplayName, blQualifiedDispName;
	public int nameType, sqlType;
	public boolean canFilter, canSort;
	public final Hashtable properties = new Hashtable();

	public String getMappingName() {
		return mappingName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getBlColumnName() {
		return blColumnName;
	}

	public String getBlDisplayName() {
		return blDisplayName;
	}

	public String getBlQualifiedDispName() {
		return blQualifiedDispName;
	}

	public int getNameType() {
		return nameType;
	}

	public int getSqlType() {
		return sqlType;
	}

	public boolean isCanFilter() {
		return canFilter;
	}

	public boolean isCanSort() {
		return canSort;
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}
}
