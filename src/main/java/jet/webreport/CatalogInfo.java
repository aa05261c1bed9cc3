package jet.webreport;

import jet.webreport.util.JNode;

/**
 * 系列名称、数据库、数据集等信息查询接口
 * Tree formed by JNode.
 */

public interface CatalogInfo {

    /** Get all data source names  */
    String[] getDataSourceNames();

    /** By name, get data source interface */
    DataSource getDataSource(String name);

    /** By datasource definition file path name, get data source interface. */
    DataSource getDataSourceByRCName(String dataSourceRCName);

    /** Get tree of datasources. */
    JNode getDataSourcesTree();

    /** Get tree of datasources. */
    JNode getDataSourcesTree(boolean withDataSets);

    /**
     * A nested interface is implicitly public and static. Instances are looked up by name through
     * getDataSource or by definition file through getDataSourceByRCName.
     */
    public interface DataSource {
        /** Get data source name . */
        String getName();
        /** Get available resources of current data source. */
        String[] getResourceHandleNames();
        /** By resource handle name, get source interface */
        String getResourceHandle(String handleName);
        /** Get tree of data source. */
        JNode getDataSourceTree();
        /** By data set definition file path name, get JNode tree of data set interface. */
        JNode getResourceTree(String dataSetRCName);
    }
}
