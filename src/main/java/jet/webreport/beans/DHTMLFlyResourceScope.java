/*
 * Serializable bean describing a resource lookup scope through a BL name, resource type, keyword,
 * report name, data source name and query name, each set on its own. Strings stay null and
 * resourceType stays 0 until set.
 */
package jet.webreport.beans;

import java.io.Serializable;

public class DHTMLFlyResourceScope implements Serializable {
    private static final long serialVersionUID = -8341821607537614255L;

    private String BLName;
    private int resourceType;
    private String keyword;
    private String reportName;
    private String dataSourceName;
    private String queryName;
    
    public String getBLName() {
        return BLName;
    }
    public void setBLName(String name) {
        BLName = name;
    }
    /**
     * Data source and query names can be stored but not read back: both getters throw
     * UnsupportedOperationException whatever was set.
     */
    public String getDataSourceName() {
        throw new UnsupportedOperationException();
    }
    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }
    public String getKeyword() {
        return keyword;
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public String getQueryName() {
        throw new UnsupportedOperationException();
    }
    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }
    public String getReportName() {
        return reportName;
    }
    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
    public int getResourceType() {
        return resourceType;
    }
    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
    
    

}
