package jet.webreport;

import java.io.Serializable;

/**
 * This interface defines operations of a Current Resource. A Resource can be<br> 
 * regarded as a resource used to store application information. identified by<br> 
 * reportname, resource type.
 * 
 */
public interface Resource extends Serializable {

	/**
	 * Type, report name and version, and catalog name and version together identify one resource.
	 */
	public int getResourceType();

	public String getReportName();

	public int getReportVersion();

	public String getCatalogName();

	public int getCatalogVersion();
}
