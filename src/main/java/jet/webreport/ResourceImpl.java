/*
 * Implements Resource as a value holder: the constructor stores the resource type, the report and
 * catalog names and their versions, and the getters only read them back. There are no setters, so
 * the values stay as constructed; toString builds a brace-wrapped summary for debugging.
 */
package jet.webreport;

/**
 * Resource implementation
 * 
 */
public final class ResourceImpl implements Resource {

    /**
     * Fixed serialization id; changing it stops previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = -4995264852497245675L;

    /**
     * No argument is checked, so names may be null and versions or type may be any int.
     */
    public ResourceImpl(int type, String reportName, int reportVer, String catalogName, int catalogVer) {
        this.resourceType = type;
		this.reportName = reportName;
		this.reportVersion = reportVer;
		this.catalogName = catalogName;
		this.catalogVersion = catalogVer;
    }

    /* (non-Javadoc)
     * @see jet.webreport.Resource#getResourceType()
     */
    public int getResourceType() {
        return resourceType;
    }

    /* (non-Javadoc)
     * @see jet.webreport.Resource#getReportName()
     */
    public String getReportName() {
        return reportName;
    }

    /* (non-Javadoc)
     * @see jet.webreport.Resource#getReportVersion()
     */
    public int getReportVersion() {
        return reportVersion;
    }

    /* (non-Javadoc)
     * @see jet.webreport.Resource#getCatalogName()
     */
    public String getCatalogName() {
        return catalogName;
    }

    /* (non-Javadoc)
     * @see jet.webreport.Resource#getCatalogVersion()
     */
    public int getCatalogVersion() {
        return catalogVersion;
    }

    /**
     * No separator follows the rptVer and catVer values, so report A version 2, catalog C version
     * 1, type 3 prints as {report=A rptVer=2catalog=C catVer=1type=3}.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("report=").append(reportName).append(" ");
        sb.append("rptVer=").append(reportVersion);
        sb.append("catalog=").append(catalogName).append(" ");
        sb.append("catVer=").append(catalogVersion);
        sb.append("type=").append(resourceType);
        sb.append("}");
        return sb.toString();
    }

    private int resourceType;

    private String reportName;

    private int reportVersion;

    private String catalogName;

    private int catalogVersion;

}
