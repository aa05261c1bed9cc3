/*
 * Builds trees of JNode objects that describe business-logic resources for a web report designer,
 * and supplies the default properties that map each node type to a tag and icons. The report-set
 * builders ask the design service for business logics (BLs) and pass each one through buildBLNode.
 * buildBLNode walks the BL elements recursively with buildBLNodeTree and appends dynamic formulas
 * and measures from buildFormulaNode and buildMeasureNode. The component builder reads crosstab or
 * chart fields instead, and the catalog builder walks a CatalogAPI. Most lookup failures are
 * logged through JDLog and become a null or partial tree rather than an exception.
 */
package jet.webreport.service.builder;

import chart.ChartDefinition;

import com.jinfonet.util.JDLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import jet.api.BLNodeInformation;
import jet.api.CatalogAPI;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptObject;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectInfo.CrosstableInfo;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.FlyFormulaInfo;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DataElement;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.Measure;
import jet.web.dhtml.DHTMLRptSheet;
import jet.web.dhtml.DHTMLService;
import jet.web.dhtml.DToolkit;
import jet.web.dhtml.DataTools;
import jet.webreport.beans.DHTMLFlyResourceScope;
import jet.webreport.service.ComponentKit;
import jet.webreport.service.DataKit;
import jet.webreport.service.FlyResourceScopeImpl;
import jet.webreport.util.JNode;

/**
 * Build a tree for BL resources for report set or catalog.
 */
public final class ResourceTreeBuilder {
	/**
	 * These type strings are both the JNode type and the prefix of property keys in
	 * getDefaultSetting (for example "measure" gives "measure.tag" and "measure.contractImg"), so
	 * renaming one means renaming its keys there as well.
	 */
	public static final String TYPE_DATASOURCE = "datasource";
	public static final String TYPE_COMPONENT = "component";
	public static final String TYPE_HANDLE = "handle";
	public static final String TYPE_CATEGORY = "category";
	public static final String TYPE_DIMENSION = "dimension";
	public static final String TYPE_MEASURE = "measure";
	public static final String TYPE_DETAIL = "detail";
	public static final String TYPE_SQLTYPE = "sql";
	public static final String TYPE_DYNAMIC = "dynamic";
	public static final String TYPE_MAPPING_NAME = "mapping_name";
	public static final String TYPE_DYNAMIC_FORMULA_ROOT = "dynamic.formula.root";
	public static final String TYPE_DYNAMIC_FORMULA_ADD = "dynamic.formula.add";
	public static final String TYPE_DYNAMIC_FORMULA = "dynamic.formula";
	public static final String TYPE_DYNAMIC_FORMULA_ERROR = "dynamic.formula.error";
	public static final String TYPE_DYNAMIC_FORMULA_USED = "dynamic.formula.used";
	public static final String TYPE_DYNAMIC_FORMULA_USED_ERROR = "dynamic.formula.used.error";
	public static final String TYPE_DYNAMIC_MEASURE_ROOT = "dynamic.measure.root";
	public static final String TYPE_DYNAMIC_MEASURE_ADD = "dynamic.measure.add";
	public static final String TYPE_DYNAMIC_MEASURE = "dynamic.measure";
	public static final String TYPE_DYNAMIC_MEASURE_ERROR = "dynamic.measure.error";
	public static final String TYPE_DYNAMIC_MEASURE_USED = "dynamic.measure.used";
	public static final String TYPE_DYNAMIC_MEASURE_USED_ERROR = "dynamic.measure.used.error";
	/**
	 * Taken from the DHTMLService singleton when the builder is created; every design query in the
	 * report-set and component builders goes through designService.
	 */
	private DHTMLService dhtmlService = DHTMLService.getInstance();
	private DesignService designService = dhtmlService.ds;
	/**
	 * Set only by the one-argument constructor. buildComponentDSTree dereferences it when a compId
	 * is given, so a builder made with the no-argument constructor must identify components by
	 * name.
	 */
	private DHTMLRptSheet rptSheet;

	public ResourceTreeBuilder() {
	}
	
	public ResourceTreeBuilder(DHTMLRptSheet rptSheet) {
		this();
		this.rptSheet = rptSheet;
	}
	
    // Build a tree of data sources and their BLs
    public JNode buildReportDSTree(String reportSetId, String reportName, String locale) {
        // Returns this empty root rather than null when the BL names cannot be read, so callers
        // always get a tree.
        JNode root = new JNode("root");
        
        // Get data source
        Map dsMap = new HashMap();
        List blNames = null;
		try {
			// getAllBLNames also fills dsMap. The loop below reads it as mapping each returned
			// name to a Vector of resource-component names.
			blNames = designService.getAllBLNames(reportSetId, dsMap);
		}
		catch (Exception e) {
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
			return root;
		}
        
        // Display business logics by data source
        Iterator it = blNames.iterator();
        JNode dsNode;
        while (it.hasNext()) {
        	// Build JNode for data source
        	String blName = (String)it.next();
        	// A data-source node uses the name as both its text and its value and has no
        	// description.
        	dsNode = new JNode(TYPE_DATASOURCE, blName, blName, null);
        	root.addChild(dsNode);
        	
        	// Build JNodes for report ResourceComponents
        	Vector vAllRCsInBL = (Vector)dsMap.get(blName);
            // A name with no entry in dsMap still keeps its data-source node, which then has no
            // children.
            if (vAllRCsInBL == null) {
                continue;
            }
            int n = vAllRCsInBL.size();
            for (int i = 0; i < n; i++) {
                String rcName = (String)vAllRCsInBL.get(i);
                // A null exclusion set keeps every field whatever its SQL type.
                JNode node = buildBLNode(reportSetId, reportName, locale, rcName, null);
                dsNode.addChild(node);
            }
        }
        
        return root;
    }
    
    /**
     * 
     * @param dsName   data source name, if null, all data sources of a report will be processed. 
     * @param excludedSqlTypes   Sql types those are not expected.
     */
    public JNode buildReportDSTree(String reportSetId, String reportName, String locale, String dsName, HashSet excludedSqlTypes) {
        JNode root = new JNode("root");
        
        // A null dsName means every data set used by the report. Otherwise only the named BL is
        // built. BLs that fail to load come back null and are skipped, so the root can end up
        // empty.
        if (dsName == null) {
	        // Get all data sources of a report
	        Vector datasources = getReportResourceNames(reportSetId, reportName, locale);
	        for (Iterator itr = datasources.iterator(); itr.hasNext();) {
	        	String reName = (String)itr.next();
	        	JNode node = buildBLNode(reportSetId, reportName, locale, reName, excludedSqlTypes);
	        	if (node != null) {
	        		root.addChild(node);	
	        	}
	        }
        }
        else {
        	JNode node = buildBLNode(reportSetId, reportName, locale, dsName, excludedSqlTypes);
        	if (node != null) {
        		root.addChild(node);	
        	}
        }
        return root;
    }

    /**
     * Gathers the names used across all report engine keys without duplicates, in first-seen
     * order. For example, if key A gives [x, y] and key B gives [y, z], the result is [x, y, z].
     */
    private Vector getReportResourceNames(String reportSetId, String reportName, String locale) {
    	Vector blNamesInReport = new Vector();
    	Vector blNames;
    	//get used data sources;
    	String[] keys = DataKit.getReportEngineKeys(designService, reportSetId, reportName, locale);
    	int n = keys.length;
    	for (int i = 0; i < n; i++) {
	        try {
	        	blNames = new Vector(designService.getRCNameForUsedDataSet(reportSetId, reportName, keys[i]));
	        	// Removing the names already collected before adding is what removes duplicates.
	        	// addAll on its own would repeat a name shared by several keys.
	        	blNames.removeAll(blNamesInReport);
	        	blNamesInReport.addAll(blNames);
	        }
	        catch (Exception e) {
			// A key whose lookup throws is logged and skipped, and the remaining keys still
			// contribute names.
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
	        }
    	}
        return blNamesInReport;
    }
    
    /**
     * Build JNode for data source.
     * @param excludedSqlTypes   if null, all sql types allowed, otherwise the contained types are not allowed 
     */
    private JNode buildBLNode(String reportSetId, String reportName, String locale, String blName, HashSet excludedSqlTypes) {
        // Get BU info
    	JBusinessLogic bl;
		try {
			bl = designService.getBusinessLogicFromName(reportSetId, reportName, blName, locale);
		}
		catch (Exception e) {
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
			// Callers treat null as "skip this BL".
			return null;
		}
        
        String name = bl.getName();
        String tip = bl.getDisplayName();
        
        tip = (tip == null || tip.length() == 0) ? name : tip;		// set tip to name if the BL display name is not set
        String desc = bl.getComment();
        // The node shows the display name but carries blName as its value, so later lookups keyed
        // on the BL name keep working even when a display name is set.
        JNode node = new JNode(TYPE_HANDLE, tip, blName, desc);
        
        // get elements
        BLNode[] children = bl.getBLChildren();
        // A top-level element that buildBLNodeTree rejects, because its element type is unhandled
        // or its SQL type is excluded, is dropped together with its whole subtree.
        for (int j = 0; j < children.length; ++j) {
            JNode tNode = buildBLNodeTree(reportSetId, reportName, locale, blName, children[j], excludedSqlTypes);
            if (tNode != null) {
            	node.addChild(tNode);
            }
        }
        
        // Dynamic resrouces
        DHTMLFlyResourceScope scope = new DHTMLFlyResourceScope();
        // The scope tells the dynamic-resource builders which report and BL to list formulas and
        // measures for.
        scope.setResourceType(1);
        scope.setReportName(reportName);
        scope.setBLName(blName);
        // The dynamic subtree is always the last child, after the BL elements, and includes the
        // "add" entries.
        node.addChild(dynamicNode(reportSetId, reportName, scope));
        
        return node;
    }

    public JNode buildCubeNode(String reportSetId, String reportName, String blName, HashMap arguments) {
    	// Defaults show formulas and measures. Only the exact string "false" turns off DY_FORMULA
    	// or DY_MEASURE, and only "true" sets only_pass_one_formulas. For example, {DY_MEASURE:
    	// "false"} keeps formulas and omits the measure root.
    	boolean displayFormula = true;
    	boolean displayMeasure = true;
    	boolean onlyPassOneFormulas = false;
    	if (arguments != null) {
    		Object obj = arguments.get("DY_FORMULA");
    		if (obj != null && obj.equals("false")) {
    			displayFormula = false;
    		}
    		obj = arguments.get("DY_MEASURE");
    		if (obj != null && obj.equals("false")) {
    			displayMeasure = false;
    		}
    		obj = arguments.get("only_pass_one_formulas");
    		if (obj != null && obj.equals("true")) {
    			onlyPassOneFormulas = true;
    		}
    	}
    	
        // Get BU info

		JBusinessLogic bl;
		try {
			// The locale is null here, unlike buildBLNode, which passes the caller's locale.
			bl = designService.getBusinessLogicFromName(reportSetId, reportName, blName, null);
		}
		catch (Exception e) {
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
			return null;
		}
		
		String name = bl.getName();
        String tip = bl.getDisplayName();
        
        tip = (tip == null || tip.length() == 0) ? name : tip;		// set tip to name if the BL display name is not set
        String desc = bl.getComment();
        JNode blNode = new JNode(TYPE_HANDLE, tip, blName, desc);
  
        // Handle business logic
        BLNode[] children = bl.getBLChildren();
        for (int j = 0; j < children.length; ++j) {
            // No SQL-type filtering applies in the cube tree, because the exclusion set is null.
            JNode tNode = buildBLNodeTree(reportSetId, reportName, null, blName, children[j], null);
            if (tNode != null) {
            	blNode.addChild(tNode);
            }
        }
        
        // Handle dynamic resrouces
        DHTMLFlyResourceScope scope = new DHTMLFlyResourceScope();
        scope.setResourceType(1);  // for cube, always the report resource type
        scope.setReportName(reportName);
        scope.setBLName(blName);
        // Unlike buildBLNode, the formula and measure roots hang directly under the BL node, with
        // no "Dynamic Resource" wrapper and no "add" entries.
        if (displayFormula) {
        	blNode.addChild(buildFormulaNode(reportSetId, reportName, scope, false, onlyPassOneFormulas));
        }
        if(displayMeasure){
        	blNode.addChild(buildMeasureNode(reportSetId, reportName, scope, false));
        }
        
        return blNode;
    }

    private JNode buildBLNodeTree(String reportSetId, String reportName, String locale, String qualifyName, BLNode node, HashSet excludedSqlTypes) {
        // Converts one BL element and its descendants. qualifyName is the BL name, passed down
        // unchanged and used only for the SQL-type lookup. Returns null for element types not
        // handled below and for excluded SQL types, and the caller then drops the element.
        int nodeType = node.getElementType();
        String nodeTypeName = null;
        String name = null;
        String tip = "";
        String description = null;
        BLNode[] children = null;
        // Element type 3 becomes a category, 4 a dimension, 5 a measure and 7 a detail. Categories
        // have no prompt, so tip stays empty. Details get no children array, so they are always
        // leaves.
        switch (nodeType) {
        case 3:
            nodeTypeName = TYPE_CATEGORY;
            name = ((Category)node).getDisplayName();
            children = ((Category)node).getBLChildren();
            break;

        case 4:
            nodeTypeName = TYPE_DIMENSION;
            name = ((Dimension)node).getDisplayName();
            tip = ((Dimension)node).getPrompt();
            children = ((Dimension)node).getBLChildren();
            break;

        case 5:
            nodeTypeName = TYPE_MEASURE;
            name = ((Measure)node).getDisplayName();
            tip = ((Measure)node).getPrompt();
            children = ((Measure)node).getBLChildren();
            break;

        case 7:
            nodeTypeName = TYPE_DETAIL;
            name = ((DetailInfo)node).getDisplayName();
            tip = ((DetailInfo)node).getPrompt();
            break;

        default:
            return null;
        }
        
        // check the prompt and description
        description = node.getComment();
        // The prompt comes first and the comment after it, separated by a line break only when
        // both are non-empty.
        description = joinDescription(tip, description);
        
        // The node value is the element's own qualified name, not the BL name passed in.
        String qalName = node.getBLQualifyName();
        JNode treeNode = new JNode(nodeTypeName, name, qalName,
        		description);

        // Categories get no type children and are never filtered, so a category stays in the tree
        // even if all of its children are excluded.
        if (!TYPE_CATEGORY.equals(nodeTypeName)) {
            // If the lookup throws, these defaults remain: the node is still built with SQL type 0
            // and data type 'u', and an exclusion set holding 0 would drop it.
            int sqlType = 0;
            char dataType = 'u';
            try {
            	sqlType = designService.getDataSqlType(reportSetId, reportName, qualifyName, 1, node, locale);
            	dataType = DataTools.getDataType(sqlType);
            }
            catch (Exception e) {
            	if (JDLog.isError(2)) {
            		JDLog.error(2, e);
            	}
            }
            // if sql type is not allowed, no need to continue to process
            if (excludedSqlTypes == null || !(excludedSqlTypes.contains(sqlType))) {
            	
            	// add data type, sql type and mapping name
            	JNode node1 = new JNode(TYPE_SQLTYPE);
	            // Adds three children in a fixed order: the one-character data type code, the
	            // numeric SQL type as decimal text, and the mapping name.
	            node1.setText(new String(new char[] {dataType}));
	            treeNode.addChild(node1);
	            
	            JNode node2 = new JNode("sqlType");
	            node2.setText(Integer.toString(sqlType));
	            treeNode.addChild(node2);
	            
	            JNode node3 = new JNode(TYPE_MAPPING_NAME);
				// The cast assumes every non-category element reaching this point is a
				// DataElement.
				String mappingName = ((DataElement) node).getRefMappingName();
				node3.setText(mappingName);
				treeNode.addChild(node3);
            }
            else {
            	// contains receives a boxed Integer, so the exclusion set has to hold Integer
            	// values to match. An excluded dimension or measure takes its children, such as
            	// details, with it.
            	return null;
            }
            
        }

        // Each child is filtered on its own. A rejected child is skipped while its siblings are
        // kept.
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                JNode node1 = buildBLNodeTree(reportSetId, reportName, locale, qualifyName, children[i], excludedSqlTypes);
                if (node1 != null) {
                	treeNode.addChild(node1);
                }
            }
        }

        return treeNode;
    }
    
    /**
     * Build tree for component.
     * @param compId   id of the component in the report sheet
     * @param compName   instance name of the component, used if compId is not set
     */
    public JNode buildComponentDSTree(String reportSetId, String reportName, String compId, String compName) {
        JetRptObject component = null;
        String subReportKey = null;
        
        // compId takes priority over compName. The literal text "null", in any case, counts as
        // absent, as does an empty string.
        if (compId != null && compId.length() > 0 && !compId.equalsIgnoreCase("null")) {
        	component = rptSheet.getJetRptObject(compId);
        	// The sub-report key is resolved only through compId. When the component is found by
        	// name it stays null.
        	subReportKey = DToolkit.getSubReportKey(rptSheet, compId);
		}
		else if (compName != null && compName.length() > 0 && !compName.equalsIgnoreCase("null")) {
	        // Looks the component up by instance name in the named report of the report set.
	        component = (JetRptObject)designService.getReportSetById(reportSetId).getReport(reportName).nameToObject(compName);
		}
        
        JNode componentNode = null;
        if (component != null) {
        	componentNode = buildComponentNode(reportSetId, reportName, subReportKey, component);
        } 
        else {
        	// The exception is created only so it can be logged. Nothing is thrown, and the method
        	// returns null.
        	RuntimeException e = new RuntimeException("JetRptObject is null");
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
        }
        return componentNode;
        
	}

	/**
	 * These are the component type names passed to getMatchedParentComponent. collectFieldNames
	 * only recognises these two, so a type added here alone would yield a component node with no
	 * fields.
	 */
	private static String[] componentTypes = new String[]{
		"CTCrossTab",
		"ChartPlatform"
	};
    /**
     * Build node for component, supports CrossTab and Chart.
     */
    private JNode buildComponentNode(String reportSetId, String reportName, String subRName, JetRptObject component) {
        // get parent component if the component in dynamic dataset
        component = ComponentKit.getMatchedParentComponent(component, componentTypes);
        // If neither the component nor a matching ancestor is one of these types there is no tree,
        // and buildComponentDSTree also returns null.
        if (component == null) {
        	return null;
        }
        
    	// Get items
        LinkedList dimensions = new LinkedList();
        LinkedList measures = new LinkedList();
        // Fills the lists in order: crosstab row fields, then column fields, then summaries; or
        // chart category and series, then value fields.
        collectFieldNames(dimensions, measures, component);
        
        // Build root node and ...
        JNode root = new JNode("root");

        // ... and component node
        String compName = component.getInstName();
        String tip = component.getDisplayName();
        tip = (tip == null || tip.length() == 0) ? compName : tip;		// set to compName if displayName is not set
        // The component node keeps the instance name as its value and shows the display name as
        // both text and tip.
        JNode compNode = new JNode(TYPE_COMPONENT, tip, compName, tip);
        root.addChild(compNode);
        
        String itemName;
        DataElementInfo dInfo;
        String dispName;
        
        // Build dimensions
        for (Iterator dimItr = dimensions.iterator(); dimItr.hasNext();) {
        	itemName = (String)dimItr.next();
		    try {
				// Each field is resolved in the context of the component and sub-report key. If
				// that fails, the text after the last dot is used: "Orders.Customer.Name" gives
				// "Name", and a name with no dot stays whole because lastIndexOf returns -1.
				dInfo = (DataElementInfo) designService.getRefDataElement(reportSetId, reportName, 
						compName, itemName, subRName);
				dispName = dInfo.getDisplayName();
			}
			catch (Exception e) {
				// if failed, use the part of the field name after the last separator
				dispName = itemName.substring(itemName.lastIndexOf(".") + 1);
			}
			// Dimension nodes here get no SQL type or mapping-name children, unlike the nodes in
			// the BL trees.
			compNode.addChild(new JNode(TYPE_DIMENSION, dispName, itemName, dispName));
        }
        
        // Build measures
        for (Iterator meaItr = measures.iterator(); meaItr.hasNext();) {
        	itemName = (String)meaItr.next();
		    try {
				dInfo = (DataElementInfo) designService.getRefDataElement(reportSetId, reportName, 
						compName, itemName, subRName);
				dispName = dInfo.getDisplayName();
			}
			catch (Exception e) {
				// if failed, use the part of the field name after the last separator
				dispName = itemName.substring(itemName.lastIndexOf(".") + 1);
			}
			// Measures follow the same naming and fallback as dimensions, after all dimension
			// nodes.
			compNode.addChild(new JNode(TYPE_MEASURE, dispName, itemName, dispName));
        }
        
        return root;
    }
    
    private void collectFieldNames(LinkedList dimensions, LinkedList measures, JetRptObject component) {
    	// Duplicates are not removed, so a field used both as a row and as a column header appears
    	// twice. Null column names are skipped.
    	String comType = ComponentKit.getComponentType(component);
    	// Build dimensions
	    if ("CTCrossTab".equals(comType)) {
	    	CrosstableInfo cct = CrosstableInfo.getCrosstableInfo((JetRptCTCrossTab)component);
	    	String itemName;
        	int n = cct.getRowFldInfos().size();
        	for (int j = 0; j < n; j++) {
			    itemName = cct.getRowFldInfo(j).get_blColumnName(); 
			    if (itemName != null) {
			    	dimensions.add(itemName);
			    }
			}
        	
        	n = cct.getColumnFldInfos().size();
        	for (int j = 0; j < n; j++) {
			    itemName = cct.getColumnFldInfo(j).get_blColumnName(); 
			    if (itemName != null) {
			    	dimensions.add(itemName);
			    }
			}
        	
        	
        	// Build measures
        	n = cct.getSummaryFldInfos().size();
        	for (int j = 0; j < n; j++) {
			    itemName = cct.getSummaryFldInfo(j).get_blColumnName();
			    if (itemName != null) { 
			    	measures.add(itemName);
			    }
			}
	    }
    	else if ("ChartPlatform".equals(comType)) {
    		// add category, series and value.
    		JetRptChartPlatform chart = (JetRptChartPlatform)component;
    		ChartDefinition chartDef = chart.getDefinition();
    		String name = chartDef.getCategory();
    		if (name != null) {
    			dimensions.add(name);
    		}
    		name = chartDef.getSeries();
    		if (name != null) {
    			dimensions.add(name);
    		}
    		
    		String[] names = chartDef.getIndexedFieldNames();
    		for (int i = 0; i < names.length; i++) {
				measures.add(names[i]);
			}
    	}
    }

    /**
     * Build tree for catalog.
     */
    public JNode buildCatalogDSTree(CatalogAPI catalogAPI, String locale) {
    	// Works only through CatalogAPI, not the design service. The catalog tree has no dynamic
    	// resources and no SQL-type filtering.
    	JNode root = new JNode("root");
    	
    	// Get data source
    	String[] dsList = catalogAPI.getDataSources();
    	String blName;
        String blViewHandle;
        
        JNode dsNode;
        for (int i = 0; i < dsList.length; i++) {
        	// Build node of data source
        	blName = dsList[i];
        	dsNode = new JNode(TYPE_DATASOURCE, blName, blName, null);
        	root.addChild(dsNode);
        	
        	// Build nodes of BL handle
        	String[] blViewHandles = catalogAPI.getBLViewHandles(blName, locale);
        	for (int j = 0; j < blViewHandles.length; j++) {
	            blViewHandle = blViewHandles[j];
	            
	            // get BL display name
	            String blDisplayName = catalogAPI.getString(blViewHandle,
	                    "DisplayName");
	            // A display name that is blank after trimming falls back to the handle's "name"
	            // string.
	            if (blDisplayName == null || blDisplayName.trim().length() == 0) {
	                blDisplayName = catalogAPI.getString(blViewHandle, "name");
	            }
	            
	            // Get description
	            String desc = joinDescription(catalogAPI.getString(blViewHandle, "Prompt"), 
	            		catalogAPI.getString(blViewHandle, "Description"));
	            JNode blNode = new JNode(TYPE_HANDLE, blDisplayName, blViewHandle, desc);
	            
	            // build node tree
	            addChildNodes(catalogAPI, locale, blViewHandle, blNode);
	            dsNode.addChild(blNode);
	        }
            
	    }

    	return root;
    }
    
    private void addChildNodes(CatalogAPI catalogAPI, String locale,
            String handle, JNode parentNode) {
        // Element type 18 is built as a category and recursed through buildNodeInfo. Types 19, 20
        // and 22 become dimension, measure and detail field nodes. Any other type is ignored, and
        // a null array adds nothing.
        BLNodeInformation[] blNodeInformations = 
            catalogAPI.getBLNodeInformations(handle, locale);
        if (blNodeInformations == null) {
            return;
        }
        int n = blNodeInformations.length;
        for (int i = 0; i < n; i++) {
            BLNodeInformation nodeInfo = blNodeInformations[i];
            JNode node = null;
            switch(nodeInfo.getElementType()) {
            case 18:
                node = buildNodeInfo(catalogAPI, locale, nodeInfo, TYPE_CATEGORY);
                break;
            case 19:
                node = buildFieldNode(catalogAPI, locale, nodeInfo, TYPE_DIMENSION);
                break;
            case 20:
                node = buildFieldNode(catalogAPI, locale, nodeInfo, TYPE_MEASURE);
                break;
            case 22:
                node = buildFieldNode(catalogAPI, locale, nodeInfo, TYPE_DETAIL);
                break;
            }
            if (node != null) {
                parentNode.addChild(node);
            }
        }

    }
    
    private JNode buildNodeInfo(CatalogAPI catalogAPI, String locale,
            BLNodeInformation nodeInfo, String nodeType) {
        // A catalog category uses its plain name as its value, while field nodes use the qualified
        // name from the catalog.
        String handle = nodeInfo.getHandle();
        String itemName = nodeInfo.getName();
        String displayName = nodeInfo.getDisplayName();
        if (displayName == null || displayName.trim().length() == 0) {
            displayName = itemName;
        }
        String tooltips = nodeInfo.getDescription();
        JNode node = new JNode(nodeType, displayName, itemName, tooltips);
        // Get items
        addChildNodes(catalogAPI, locale, handle, node);
        return node;
    }
    
    private JNode buildFieldNode(CatalogAPI catalogAPI, String locale,
            BLNodeInformation nodeInfo, String nodeType) {
        String handle = nodeInfo.getHandle();
        // The value comes from getBLNodeQualifyName, so field values are qualified names even
        // though categories carry plain names.
        String itemName = catalogAPI.getBLNodeQualifyName(handle);
        String displayName = nodeInfo.getDisplayName();
        if (displayName == null || displayName.trim().length() == 0) {
            displayName = itemName;
        }
        String tooltips = nodeInfo.getDescription();
        char dataType = DataTools.getDataType(nodeInfo.getSqlType());
        // A measure whose AggregationFunction contains "Count" anywhere, for example
        // "DistinctCount", is typed 'n' even if its column has another SQL type.
        if (TYPE_MEASURE.equals(nodeType)){
            if(catalogAPI.getString(handle, "AggregationFunction")
                    .indexOf("Count") != -1) {
                dataType = 'n';
            }
        }
        JNode node = new JNode(nodeType, displayName, itemName, tooltips);
        // Catalog field nodes carry only the one-character data type child, with no sqlType or
        // mapping-name child.
        JNode node1 = new JNode(TYPE_SQLTYPE);
        node1.setText(new String(new char[] { dataType }));
        node.addChild(node1);
        // If it's a detail node, do not need to get it's childs.
        if (nodeType.equals(TYPE_DETAIL)) {
            return node;
        }
        BLNodeInformation[] blNodeInformations = 
            catalogAPI.getBLNodeInformations(handle, locale);
        int n = blNodeInformations.length;
        for (int i = 0; i < n; i++) {
            nodeInfo = blNodeInformations[i];
            // Children that are not details are ignored at this level.
            if (22 == nodeInfo.getElementType()) {
                JNode child = buildFieldNode(catalogAPI, locale, nodeInfo,
                        TYPE_DETAIL);
                node.addChild(child);
            }
        }
        return node;
    }
    
    private JNode dynamicNode(String reportSetId, String reportName, DHTMLFlyResourceScope scope) {
        // A fixed wrapper with formulas first and measures second. Both include "add" entries, and
        // formula listing is never restricted here.
        JNode dynamicNode = new JNode(TYPE_DYNAMIC, "Dynamic Resource", "_Dynamic_Resource", "");
        
        JNode formulaNode = buildFormulaNode(reportSetId, reportName, scope, true, false);
        dynamicNode.addChild(formulaNode);
        
        JNode measureNode = buildMeasureNode(reportSetId, reportName, scope, true);
        dynamicNode.addChild(measureNode);
        
        return dynamicNode;
    }
    
    private JNode buildFormulaNode(String reportSetId, String reportName, DHTMLFlyResourceScope scope, boolean appendAddNode, boolean onlyPassOneFormulas) {
        // The root is returned even when listing fails, so the tree always shows a Formulas
        // folder. The "add" entry, when requested, is its first child.
        JNode formulaRoot = new JNode(TYPE_DYNAMIC_FORMULA_ROOT, "Formulas", "_Formulas", "");
        if (appendAddNode) {
        	JNode addFormula = new JNode(TYPE_DYNAMIC_FORMULA_ADD, "<Add Formula...>", "_Formulas_Add", "");
            formulaRoot.addChild(addFormula);
        }
        
        try {
			// Copy of the scope used for the design service queries
			FlyResourceScopeImpl tempScope = new FlyResourceScopeImpl();
			// The bean's BL, keyword and report name are copied into the FlyResourceScopeImpl type
			// the design service queries take, with the resource type forced.
			tempScope.setResourceType(1);
			tempScope.setBLName(scope.getBLName());
			tempScope.setKeyword(scope.getKeyword());
			tempScope.setReportName(scope.getReportName());
			
			// fly formulas
            DisplayName[] flyFormulas = designService.getFlyFormulaDisplayNames(reportSetId, tempScope);
            // A null array is treated as an empty list.
            for (int i = 0; flyFormulas != null && i < flyFormulas.length; i++) {
            	DisplayName flyFormula = flyFormulas[i];
            	FlyFormulaInfo flyInfo = designService.getFlyFormulaInfo(reportSetId, tempScope, flyFormula.getBlQualifiedDispName());
            	
            	// The syntax check receives the original bean scope rather than the copy. A
            	// non-null message marks the formula as erroneous.
            	String errorMsg = dhtmlService.checkFlyFormulaSyntax(reportSetId,scope, flyInfo.getExpression(), null);
            	boolean isInserted = designService.isUsedFlyResource(reportSetId, tempScope, flyFormula.getBlQualifiedDispName());
            	JNode formula = null;
            	// Together, the error and used flags choose one of four node types and the
            	// matching flags in "atts". For example, a valid formula not yet inserted becomes
            	// TYPE_DYNAMIC_FORMULA with error:false,used:false.
            	if (errorMsg != null) {
            		if (isInserted) {
            			formula = new JNode(TYPE_DYNAMIC_FORMULA_USED_ERROR, flyFormula.getBlDisplayName(), flyFormula.getBlColumnName(), "");
            			// "atts" holds an object literal for the client, with the column name, the
            			// qualified display name and the two flags.
            			formula.setAttribute("atts", "{dyType:'formula',blCName:'" + flyFormula.getBlColumnName()
            													+ "',blQName:'" + flyFormula.getBlQualifiedDispName() + "',error:true,used:true}");
            		}
            		else {
            			formula = new JNode(TYPE_DYNAMIC_FORMULA_ERROR, flyFormula.getBlDisplayName(), flyFormula.getBlColumnName(), "");
            			formula.setAttribute("atts", "{dyType:'formula',blCName:'" + flyFormula.getBlColumnName()
            													+ "',blQName:'" + flyFormula.getBlQualifiedDispName() + "',error:true,used:false}");
            		}
            		
            	}
            	else {
            		if (isInserted) {
            			formula = new JNode(TYPE_DYNAMIC_FORMULA_USED, flyFormula.getBlDisplayName(), flyFormula.getBlColumnName(), "");
            			formula.setAttribute("atts", "{dyType:'formula',blCName:'" + flyFormula.getBlColumnName()
            													+ "',blQName:'" + flyFormula.getBlQualifiedDispName() + "',error:false,used:true}");
            		}
            		else {
            			formula = new JNode(TYPE_DYNAMIC_FORMULA, flyFormula.getBlDisplayName(), flyFormula.getBlColumnName(), "");
            			formula.setAttribute("atts", "{dyType:'formula',blCName:'" + flyFormula.getBlColumnName()
            													+ "',blQName:'" + flyFormula.getBlQualifiedDispName() + "',error:false,used:false}");
            		}
            	}
                // Each formula gets a data type child and a mapping-name child, in that order.
                JNode tmp = new JNode(TYPE_SQLTYPE);
                tmp.setText(new String(new char[] { DataTools.getDataType(flyFormula.getSqlType())}));
                formula.addChild(tmp);
                
                tmp = new JNode(TYPE_MAPPING_NAME);
                String mappingNamne = flyInfo.getFlyFmlNameInfomation().getMappingName();
    			tmp.setText(mappingNamne);
    			formula.addChild(tmp);
    			
    			formulaRoot.addChild(formula);
            }
            
        } 
        catch (Exception e) {
			// Any failure stops the listing. Formulas already added stay in the root and the rest
			// are missing.
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
		}
        
        return formulaRoot;
    }
    
    private JNode buildMeasureNode(String reportSetId, String reportName, DHTMLFlyResourceScope scope, boolean appendAddNode) {
    	// Measures follow the formula pattern, but there is no syntax check, so only the used flag
    	// chooses between the two node types.
    	JNode measureRoot = new JNode(TYPE_DYNAMIC_MEASURE_ROOT, "Measures", "_Measures", "");
    	
        if (appendAddNode) {
        	JNode addMeasure = new JNode(TYPE_DYNAMIC_MEASURE_ADD, "<Add Measure...>", "_Measures_Add", "");
            measureRoot.addChild(addMeasure);
        }
        
        try {
        	// Copy of the scope used for the design service queries
			FlyResourceScopeImpl tempScope = new FlyResourceScopeImpl();
			tempScope.setResourceType(1);
			tempScope.setBLName(scope.getBLName());
			tempScope.setKeyword(scope.getKeyword());
			tempScope.setReportName(scope.getReportName());
			
			// fly measures
            DisplayName[] flyMeasures = designService.getFlyMeasureDisplayNames(reportSetId, tempScope);
            for (int i = 0; flyMeasures != null && i < flyMeasures.length; i++) {
            	DisplayName flyMeasure = flyMeasures[i];
            	
            	boolean isInserted = designService.isUsedFlyResource(reportSetId, tempScope, flyMeasure.getBlQualifiedDispName());
            	JNode measure = null;
            	if (isInserted) {
            		measure = new JNode(TYPE_DYNAMIC_MEASURE_USED, flyMeasure.getBlDisplayName(), flyMeasure.getBlColumnName(), "");
            		measure.setAttribute("atts", "{dyType:'measure',blCName:'" + flyMeasure.getBlColumnName()
														+ "',blQName:'" + flyMeasure.getBlQualifiedDispName() + "',used:true}");
            	}
            	else {
            		measure = new JNode(TYPE_DYNAMIC_MEASURE, flyMeasure.getBlDisplayName(), flyMeasure.getBlColumnName(), "");
            		measure.setAttribute("atts", "{dyType:'measure',blCName:'" + flyMeasure.getBlColumnName()
														+ "',blQName:'" + flyMeasure.getBlQualifiedDispName() + "',used:false}");
            	}
            	
                JNode tmp = new JNode(TYPE_SQLTYPE);
                tmp.setText(new String(new char[] { DataTools.getDataType(flyMeasure.getSqlType())}));
                measure.addChild(tmp);
                
                tmp = new JNode(TYPE_MAPPING_NAME);
                // The mapping name comes straight from the DisplayName, while formulas fetch it
                // from FlyFormulaInfo.
                String mappingNamne = flyMeasure.getMappingName();
				tmp.setText(mappingNamne);
				measure.addChild(tmp);
            	
				measureRoot.addChild(measure);
            }
        } 
        catch (Exception e) {
			// As with formulas, measures added before a failure are kept.
			if (JDLog.isError(2)) {
				JDLog.error(2, e);
			}
		}

        return measureRoot;
    }
    
    private String joinDescription(String prompt, String description) {
    	// Never returns null. ("Enter id", "Key") gives "Enter id\r\nKey", (null, "Key") gives
    	// "Key", ("Enter id", "") gives "Enter id", and (null, null) gives "".
    	StringBuffer desc = new StringBuffer(64);
    	if (prompt == null) {
    		prompt = "";
    	}
    	
    	desc.append(prompt);
    	if (description != null && description.length() > 0) {
    		// add line break between prompt and description
    		if (prompt.length() > 0) {
    			desc.append("\r\n");
    		}
    		desc.append(description);
    	}
    	
    	return desc.toString();
    }
    
    // set default values
    public static Properties getDefaultSetting(Properties props) {
        // A non-null props object is modified in place and returned, and each key set below
        // overwrites any value it already had.
        if (props == null) {
			props = new Properties();
		}
        
        // images.path is read before anything is written and is joined directly to file names, so
        // it needs its trailing separator: "img/" gives "img/measure.gif", and a missing path
        // gives bare file names.
        String imgPath = props.getProperty("images.path", "");
        
        // Maps the node's name, value and description to attributes called text, value and tip.
        props.setProperty("node.name.map", "text");
        props.setProperty("node.value.map", "value");
        props.setProperty("node.desc.map", "tip");
        
        // Most node types render as jTreeNode. The root uses jTree, the data type child dType, and
        // the numeric SQL type child sqlType.
        props.setProperty("root.tag", "jTree");
        props.setProperty("datasource.tag", "jTreeNode");
        props.setProperty("bussdata.tag", "jTreeNode");
        props.setProperty("component.tag", "jTreeNode");
        props.setProperty("category.tag", "jTreeNode");
        props.setProperty("handle.tag", "jTreeNode");
        props.setProperty("dimension.tag", "jTreeNode");
        props.setProperty("measure.tag", "jTreeNode");
        props.setProperty("detail.tag", "jTreeNode");
        props.setProperty("sql.tag", "dType");
        props.setProperty("sqlType.tag", "sqlType");
        props.setProperty("dynamic.tag", "jTreeNode");
        props.setProperty("dynamic.formula.root.tag", "jTreeNode");
        props.setProperty("dynamic.formula.add.tag", "jTreeNode");
        props.setProperty("dynamic.formula.error.tag", "jTreeNode");
        props.setProperty("dynamic.formula.used.tag", "jTreeNode");
        props.setProperty("dynamic.formula.used.error.tag", "jTreeNode");
        props.setProperty("dynamic.formula.tag", "jTreeNode");
        props.setProperty("dynamic.measure.root.tag", "jTreeNode");
        props.setProperty("dynamic.measure.add.tag", "jTreeNode");
        props.setProperty("dynamic.measure.tag", "jTreeNode");
        props.setProperty("dynamic.measure.error.tag", "jTreeNode");
        props.setProperty("dynamic.measure.used.tag", "jTreeNode");
        props.setProperty("dynamic.measure.used.error.tag", "jTreeNode");   
        // Lists the per-type attribute names. Their values are set below under keys of the form
        // "<type>.<attribute>".
        props.setProperty("att.1", "contractImg");
        props.setProperty("att.2", "expandImg");
        props.setProperty("att.3", "enableDrag");
        props.setProperty("att.4", "expandLevel");
        props.setProperty("att.5", "resourcePath");
        
        // The root cannot be dragged, starts at expand level 0, and passes the image prefix as its
        // resource path.
        props.setProperty("root.enableDrag", "false");
        props.setProperty("root.expandLevel", "0");
        props.setProperty("root.resourcePath", imgPath);
        props.setProperty("datasource.contractImg", imgPath + "bussdata.gif");
        props.setProperty("datasource.expandImg", imgPath + "bussdata.gif");
        props.setProperty("bussdata.contractImg", imgPath + "bussdata.gif");
        props.setProperty("bussdata.expandImg", imgPath + "bussdata.gif");
        props.setProperty("component.contractImg", imgPath + "query.gif");
        props.setProperty("component.expandImg", imgPath + "query.gif");
        props.setProperty("handle.contractImg", imgPath + "bussdata.gif");
        props.setProperty("handle.expandImg", imgPath + "bussdata.gif");
        props.setProperty("category.contractImg", imgPath + "branch_c.gif");
        props.setProperty("category.expandImg", imgPath + "branch_o.gif");
        props.setProperty("dimension.contractImg", imgPath + "dimension.gif");
        props.setProperty("dimension.expandImg", imgPath + "dimension.gif");
        props.setProperty("measure.contractImg", imgPath + "measure.gif");
        props.setProperty("measure.expandImg", imgPath + "measure.gif");
        props.setProperty("detail.contractImg", imgPath + "detail.gif");
        props.setProperty("detail.expandImg", imgPath + "detail.gif");
        // The dynamic types set only contractImg and have no expandImg entry.
        props.setProperty("dynamic.contractImg", imgPath + "formula.gif");
        props.setProperty("dynamic.formula.root.contractImg", imgPath + "formula.gif");
        props.setProperty("dynamic.formula.add.contractImg", imgPath + "addformula.gif");
        props.setProperty("dynamic.formula.contractImg", imgPath + "formula.gif");
        props.setProperty("dynamic.formula.error.contractImg", imgPath + "errorformula.gif");  
        props.setProperty("dynamic.formula.used.contractImg", imgPath + "insertedformula.gif");  
        props.setProperty("dynamic.formula.used.error.contractImg", imgPath + "inserterrorformula.gif");  
        props.setProperty("dynamic.measure.root.contractImg", imgPath + "measure.gif");
        props.setProperty("dynamic.measure.add.contractImg", imgPath + "newmeasure.gif");
        props.setProperty("dynamic.measure.error.contractImg", imgPath + "errormeasure.gif");
        props.setProperty("dynamic.measure.used.contractImg", imgPath + "insertedmeasure.gif");
        props.setProperty("dynamic.measure.used.error.contractImg", imgPath + "inserterrormeasure.gif");  
        props.setProperty("dynamic.measure.contractImg", imgPath + "measure.gif");
        return props;
    }
}
