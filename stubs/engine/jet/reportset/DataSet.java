/* Stand-in for JReport's jet.reportset.DataSet: a named data set of a data source's query or business view. */
package jet.reportset;

public class DataSet {
	String name, dataSourceName, queryName, blName;

	public DataSet(String name, String dataSourceName, String queryName, String blName) {
		this.name = name;
		this.dataSourceName = dataSourceName;
		this.queryName = queryName;
		this.blName = blName;
	}

	public String getName() {
		return name;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public String getQueryName() {
		return queryName;
	}

	public String getBlName() {
		return blName;
	}
}
