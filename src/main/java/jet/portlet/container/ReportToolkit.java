/*
 * Static bridge between the portlet and the report service returned by
 * ReportPortlet.getDHTMLService(): it opens reports, runs link and export actions, and copies the
 * service's filter, sort, drill and column-value descriptions into the portlet beans. Each collect
 * method reads only the first component the service returns. linkReport also maintains
 * ReportPortlet.container, registering any new channel it produces with a back link to its parent.
 * openReport returns its new ActiveReport without registering it, so its caller has to add it.
 */
package jet.portlet.container;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jet.portlet.ReportPortlet;
import jet.portlet.util.ExpressionKit;
import jet.webreport.ActionParameterImpl;
import jet.webreport.ActionResult;
import jet.webreport.ActiveReportService;
import jet.webreport.DrillableInfo;
import jet.webreport.FilterableInfo;
import jet.webreport.ParamConstant;
import jet.webreport.ResourceImpl;
import jet.webreport.SortableInfo;
import jet.webreport.UserInfoImpl;
import jet.webreport.beans.FieldName;
import jet.webreport.beans.FieldValue;
import jet.webreport.beans.Name;

import org.apache.log4j.Logger;

/**
 * The toolkit class used for Portlet
 */
public class ReportToolkit {

    protected static final Logger log = Logger.getLogger(ReportToolkit.class);

    /**
     * Get all required information for filter
     */
    public static FilterInfo collectFilterInfo(String channelId) {
        Collection filterableComponentInfos = null;
        Collection expressions = null;
        Iterator i = null;
        FieldName name = null;
        Field columnName = null;
        List columnNameList = null;
        String comp = null;
        String expression = null;
        filterableComponentInfos = ReportPortlet.getDHTMLService()
                .getFilterableComponents(channelId, null);
        // Currently portlet only support one component has filter
        if (!filterableComponentInfos.isEmpty()) {
            FilterableInfo info = (FilterableInfo) filterableComponentInfos
                    .iterator().next();
            // Get current expression
            expressions = info.getAllExpressionsString();
            i = info.getAllColumnNames().iterator();
            // collect field
            columnNameList = new ArrayList();
            comp = info.getName();
            while (i.hasNext()) {
                name = (FieldName) i.next();
                columnName = new Field();
                // The display name goes to Field.name and the internal column name to Field.value,
                // which is the form getSQLType later matches against.
                columnName.setName(name.getDispName());
                columnName.setValue(name.getName());
                columnName.setSqlType(name.getSqlType());
                columnName.setFormat(name.getFormatPattern());
                columnNameList.add(columnName);
            }
            // With no filterable component, expressions stays null and so does expression.
            if (expressions != null) {
                i = expressions.iterator();
                if (i.hasNext())
                    expression = (String) i.next();
            }
        }
        // A bean is returned even with no filterable component, with comp, expression and fields
        // all null; ActiveReport.isHasFilter relies on that null field list to report false.
        FilterInfo f = new FilterInfo();
        f.setComp(comp);
        f.setExpressionStr(expression);
        f.setFilterFields(columnNameList);
        return f;
    }

    /**
     * Get current column's value list, which is used for filter
     */
    public static ColumnValueInfo collectColumnValueInfo(String channelId,
            String comp, String colName, int index, int size, String curRow,
            String dispValue, String realValue, String expressionStr,
            String operator) {
        // index and size select the slice of values fetched for colName; the caller's current
        // selection is copied unchanged into the result so the page can show it again.
        Collection columnValues = ReportPortlet.getDHTMLService()
                .getColumnValues(channelId, null, comp, colName, index, size,
                        false);
        Iterator i = columnValues.iterator();
        List columns = new ArrayList();
        FieldValue value = null;
        Field f = null;
        while (i.hasNext()) {
            value = (FieldValue) i.next();
            f = new Field();
            columns.add(f);
            f.setName(value.getDispValue());
            f.setValue(value.getRealValue());
        }
        ColumnValueInfo columnValueInfo = new ColumnValueInfo();
        columnValueInfo.setColName(colName);
        columnValueInfo.setComp(comp);
        columnValueInfo.setColumnValue(columns);
        columnValueInfo.setIndex(index);
        columnValueInfo.setSize(size);
        columnValueInfo.setCurDisplayValue(dispValue);
        columnValueInfo.setCurRealValue(realValue);
        columnValueInfo.setCurOperator(operator);
        columnValueInfo.setCurFilterExpression(expressionStr);
        columnValueInfo.setCurRow(curRow);
        return columnValueInfo;
    }

    /**
     * Get current dimension for current drill component
     */
    public static DrillInfo collectDrillInfo(String channelId, String dsid) {
        // Unlike the filter and sort collectors, this returns null when the channel has no
        // drillable component, so callers must check for null.
        Collection drillableInfos = ReportPortlet.getDHTMLService()
                .getDrillableComponents(channelId, null);
        String comp = null;
        DrillInfo di = null;
        if (!drillableInfos.isEmpty()) {
            DrillableInfo info = (DrillableInfo) drillableInfos.iterator()
                    .next();
            Iterator i = info.getDrillToDimensions().iterator();
            comp = info.getName();
            List list = new ArrayList();
            while (i.hasNext()) {
                Name name = (Name) i.next();
                Field f = new Field();
                f.setName(name.getDispName());
                // Each drill-to dimension becomes a Field holding a display name and an internal
                // name; no sql type or format is set.
                f.setValue(name.getName());
                list.add(f);
            }
            di = new DrillInfo();
            di.setDrillFields(list);
            di.setDsid(dsid);
            di.setComp(comp);
        }
        return di;
    }

    /**
     * Collect sort fields and sort expression by the input channelId
     */
    public static SortInfo collectSortInfo(String channelId) {
        ActiveReportService s = ReportPortlet.getDHTMLService();
        Collection sortableComponentInfos = null;
        Collection fields = null;
        List sortFields = null;

        Iterator i = null;
        FieldName name = null;
        String comp = null;
        Collection expressions = null;
        Field f = null;
        sortableComponentInfos = s.getSortableComponents(channelId, null);
        // currently portlet only support one component can be used sort
        if (!sortableComponentInfos.isEmpty()) {
            SortableInfo sortableInfo = (SortableInfo) sortableComponentInfos
                    .iterator().next();
            fields = sortableInfo.getAllColumnNames();
            // Get current expression
            expressions = sortableInfo.getAllExpressionsString();
            i = fields.iterator();
            comp = sortableInfo.getName();

            // collect sort field
            sortFields = new ArrayList();
            while (i.hasNext()) {
                name = (FieldName) i.next();
                f = new Field();
                f.setName(name.getDispName());
                f.setValue(name.getName());
                f.setSqlType(name.getSqlType());
                f.setFormat(name.getFormatPattern());
                sortFields.add(f);
            }
        }
        // expressions is only assigned inside the block above, so a channel with no sortable
        // component leaves both the field list and the split expression null.
        List expression = null;
        // Only the first expression is used
        if (expressions != null && !expressions.isEmpty())
            expression = ExpressionKit.splitSortInfo((String) expressions
                    .iterator().next());
        // A bean is always returned, never null; ActiveReport.isHasSort calls getSortField on it
        // without a null check.
        SortInfo sortInfo = new SortInfo();
        sortInfo.setSortField(sortFields);
        sortInfo.setSortExpression(expression);
        sortInfo.setComp(comp);
        return sortInfo;
    }

    /**
     * Create userinfo bean used by JReport extend
     */
    public static UserInfoImpl buildUserInfo(String userName, int broserType,
            String encode, String lang, String country) {
        UserInfoImpl ui = new UserInfoImpl(userName);
        ui.setBrowserType(broserType);
        // Encoding is set only when supplied, keeping the UserInfoImpl default otherwise; language
        // and country are set as given, including null.
        if (encode != null)
            ui.setEncoding(encode);
        ui.setLanguage(lang);
        ui.setCountry(country);
        return ui;
    }

    public static ActiveReport openReport(ResourceImpl report, UserInfoImpl ui,
            Properties parameter) {
        ActiveReport ar = null;
        ActionResult result = ReportPortlet.getDHTMLService().openReport(ui,
                report, parameter);
        // Any error code other than ERROR_OK yields null; on success the ActiveReport carries only
        // the new channel id and is not yet in ReportPortlet.container.
        if (result.getErrorCode() == ActionResult.ERROR_OK) { // open success
            String channelid = result.getChannelID();
            ar = new ActiveReport();
            ar.setChannelId(channelid);
        } else {
            log.error("Fail to open report [" + report.getReportName() + "]");
        }
        return ar;
    }
    
    /**
     * The util for link report. Parameter values are a String or a String array
     */
    public static String linkReport(String channelId, int type, Map params) {
    	ActionParameterImpl ap = null;
    	// Each supported link type selects the name of the service action to run, and the params
    	// map then becomes that action's parameters.
    	switch(type){
    	case ParamConstant.LINKTYPE_GOTODETAIL:
    		ap = new ActionParameterImpl("GotoDetailAction");
    		break;
    	case ParamConstant.LINKTYPE_OPENLINK:
    		ap = new ActionParameterImpl("LinkReportAction");
    		break;
    	case ParamConstant.LINKTYPE_OPENDETAIL:
    		ap = new ActionParameterImpl("DetailReportAction");
    		break;
    	case ParamConstant.LINKTYPE_LINKDETAIL:
    	    ap = new ActionParameterImpl("LinkDetailAction");
    	    break;
    	case ParamConstant.LINKTYPE_DRILLTO:
    		ap = new ActionParameterImpl("DrillToAction");
    		break;
    	case ParamConstant.LINKTYPE_CHARTTYPE:
    	    ap = new ActionParameterImpl("ChartTypeAction");
    	    break;
    	}
        Iterator i = params.keySet().iterator();
        String key = null;
        while (i.hasNext()) {
            key = (String) i.next();
            String value =null;
            // A null map value is passed on as null, and for a String array only the first element
            // is used, so an id entry holding the array 7, 8 sends id as 7.
            if(params.get(key)!=null){
            	Object obj = params.get(key);
            	if(obj instanceof String)
            		value = (String)obj;
            	else
            		value=((String[])params.get(key))[0];
            }
            ap.setParameter(key, value);
        }
        ActionResult result = ReportPortlet.getDHTMLService().doAction(channelId, ap);
            
        if (result.getErrorCode() == ActionResult.ERROR_OK) {
        	log.debug("Success to do link report. The type is ["+type+"].");
        	String newchannelid = result.getChannelID();         
            // A new channel is recorded only when the result id is non-null and differs from the
            // source id ignoring case: the child gets a back link to channelId, and the parent,
            // looked up in the container, records the child.
            if(newchannelid!=null&&!newchannelid.equalsIgnoreCase(channelId)){
            	ActiveReport ar = new ActiveReport();
            	ar.setChannelId(newchannelid);
            	ar.setHasBack(true);
            	ar.setParentChannelId(channelId);
            	ReportPortlet.container.add(ar);
            	ActiveReport par = ReportPortlet.container.get(channelId);
            	par.addChildChannelId(newchannelid);
            }
            // On success the service's id is returned even when it is null or the same channel; on
            // failure the original channelId comes back.
            return newchannelid;
        }else{
        	log.error("Fail to link report. The type is ["+type+"] and the channel id is [" +
        			channelId+"]");
        }
        return channelId;
    }
    
    public static void exportReport(ActiveReport r,String actionurl,
    		String fileurl,String function,String namespace){
    	ActiveReportService service = ReportPortlet.getDHTMLService();
    	String channelId = r.getChannelId();
    	// The page count is refreshed before each export.
    	r.setPageNum(service.getReportPagesNumber(channelId));
    	ActionParameterImpl ap = new ActionParameterImpl("ExportSheetAction");
    	// These parameters pass the portlet's action and file URLs, script function and namespace
    	// through to the export action.
    	ap.setParameter("jrd.param.portlet", "true");
    	ap.setParameter("jrd.param.getfileurl", fileurl);
    	ap.setParameter("jrd.param.actionurl", actionurl);
    	ap.setParameter("jrd.param.function", function);
    	ap.setParameter("jrd.param.namespace", namespace);
    	// The service index is zero-based while curPage is one-based, so page 3 is exported as
    	// index 2.
    	service.setReportPageIndex(channelId, r.getCurPage() - 1);
    	ActionResult rs = service.exportSheet(channelId, ap);
        if (rs.getErrorCode() == ActionResult.ERROR_OK) {
        	log.debug("Success to export report");
        	// On failure reportBody keeps whatever the previous export stored.
        	r.setReportBody(rs.getResultData());
        }else{
        	log.error("Fail to export report.");
        }
    }
    
    /**
     * Matches each column name, ignoring case, against the value of each filter field and copies
     * that field's sql type; unmatched names stay 0, and null or empty input returns null.
     * Example: names Price and Qty, with only a filter field valued price of type 8, give 8 and 0.
     * report.getFilterInfo() must already be populated, for example by isHasFilter.
     */
    public static int[] getSQLType(String[] columnNames,ActiveReport report){
    	if(columnNames==null||columnNames.length==0)
    		return null;
    	int[] types = new int[columnNames.length];
    	List filters = report.getFilterInfo().getFilterFields();
    	int l = columnNames.length;
    	String name = null;
    	Field filter =null;
    	for (int i = 0; i < l; i++) {
    	    name = columnNames[i];
    	    int size = filters.size();
    	    for (int j = 0; j <size ; j++) {
    	        filter = (Field)filters.get(j);
    	        if(name.equalsIgnoreCase(filter.getValue())){
    	        	types[i] = filter.getSqlType();
    	        	break;
    	        }
    	    }
    	}
    	return types;
    }


}
