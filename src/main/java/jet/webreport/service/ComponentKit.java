/*
 * Turns report template objects into type strings taken from their class names, searches the
 * component tree up or down for components of given types, and builds PropertiesInfo lists for a
 * report, a page, a component or a field's renderer. The property methods share one pattern. Each
 * fetches the session's report set from the DHTMLService singleton, finds the template object and
 * walks its property names. For each name it looks up resource names, either from the design
 * service's change-by-resource names or from fly formula display names when the report set uses
 * dynamic formulas. It falls back to empty arrays and passes everything to a
 * ComponentPropertyBuilder.
 */
package jet.webreport.service;

import com.jinfonet.util.JDLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import jet.formula.Functions;
import jet.report.JRObjectTemplate;
import jet.report.JRUnSupportedSpecialTypeException;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;
import jet.report.JetRptFilterControl;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.chart.JetRptChartComponent;
import jet.report.chart.JetRptChartPlatform;
import jet.report.mode.common.RptRenderer;
import jet.report.mode.renderer.JetRptBarCodeRender;
import jet.report.mode.renderer.JetRptButtonRender;
import jet.report.mode.renderer.JetRptChkBoxRender;
import jet.report.mode.renderer.JetRptDDListRender;
import jet.report.mode.renderer.JetRptHiddenRenderer;
import jet.report.mode.renderer.JetRptImageBtnRender;
import jet.report.mode.renderer.JetRptImageRender;
import jet.report.mode.renderer.JetRptListRender;
import jet.report.mode.renderer.JetRptRadioBtnRender;
import jet.report.mode.renderer.JetRptRankRender;
import jet.report.mode.renderer.JetRptResetBtnRender;
import jet.report.mode.renderer.JetRptSubmitBtnRender;
import jet.report.mode.renderer.JetRptTextAreaRender;
import jet.report.mode.renderer.JetRptTextFieldRender;
import jet.report.mode.renderer.JetRptTextRender;
import jet.report.table.JetRptTableCell;
import jet.reportset.DataSet;
import jet.reportset.JetRptReport;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.util.ReportTools;
import jet.web.dhtml.DHTMLRptSet;
import jet.web.dhtml.DHTMLRptSheet;
import jet.web.dhtml.DHTMLService;
import jet.web.dhtml.DHTMLUtil;
import jet.web.dhtml.DToolkit;
import jet.web.dhtml.DisplayNames;
import jet.web.dhtml.RptToolkit;
import jet.webreport.ComponentTypes;
import jet.webreport.PropertiesInfo;
import jet.webreport.beans.Name;
import jet.webreport.beans.Property;
import jet.webreport.service.builder.ComponentPropertyBuilder;
import jet.webreport.util.Tools;

/**
 * An utilities class for the component.
 */
public final class ComponentKit extends ComponentTypes
{
   /**
    * The report type.
    */
   public static final String TYPE_REPORT="Report";

   /**
    * Type string for cross-tab header fields; other code compares it with the string produced by
    * getComponentType.
    */
   public final static String TYPE_CROSSTABHDFIELD/* Cross-Tab Header Field */ = "CTHdDBField";

   /**
    * Type string used for table groups.
    */
   public final static String TYPE_TABLEGROUP/* Table Group*/="TableGroup";
   /**
    * Prefix of the class name of the component.
    */
   private final static String PREFIX=".JetRpt";
   /**
    * Length of the prefix of the class name of the component.
    */
   private final static int PREFIX_LENGTH=PREFIX.length();

   /**
    * Get the type of the <code>JetRptObject</code>
    *
    * @param obj <code>JetRptObject</code> object
    * @return the type of the <code>JetRptObject</code> object, i.e. the part of the class name
    *         following the last ".JetRpt", or "UNKNOWN" if there is none.
    */
   public static String getComponentType(JetRptObject obj)
   {
      // Returned when the class name contains no ".JetRpt" part, for example a class outside the
      // JetRpt naming scheme.
      String type="UNKNOWN";
      String name=obj.getClass().getName();
      // The last occurrence is used, so for jet.report.JetRptGroupHeaderPanel the substring after
      // ".JetRpt" (7 characters) gives "GroupHeaderPanel".
      int lastIndex=name.lastIndexOf(PREFIX);
      if(lastIndex!=-1) type=name.substring(lastIndex+PREFIX_LENGTH);
      // For a "SectionObject" this walks the section's whole subtree through
      // hasGroupPanelDescendant, which calls getComponentType on each child, so the two methods
      // recurse through each other.
      return "SectionObject".equals(type)&&hasGroupPanelDescendant(obj)?"SectionObject":type;
   }

   /**
    * Type suffixes that count as group panels when hasGroupPanelDescendant searches a section; the
    * static block below fills it once at class load.
    */
   private static HashSet groupPanelTypes=new HashSet();
   static{
      groupPanelTypes.add("GroupHeaderPanel");
      groupPanelTypes.add("GroupFooterPanel");
      groupPanelTypes.add("DetailPanel");
   }

   /**
    * Check if the section has GroupPanel component's descendant
    * @param section JetRptObject
    * @return boolean
    */
   private static boolean hasGroupPanelDescendant(JetRptObject section)
   {
      // The section's own child vector is iterated directly; deeper levels are entered only when a
      // child's getChildren() is non-null.
      Vector children=section.getChildren();

      for(Iterator it=children.iterator();it.hasNext();)
      {
         JetRptObject obj=(JetRptObject)it.next();
         // Each child is classified by the same class-name suffix rule, so a match depends on the
         // runtime class, not on the child's properties.
         String type=getComponentType(obj);

         // The search is depth-first and stops at the first group header, group footer or detail
         // panel found at any depth.
         if(groupPanelTypes.contains(type))
         {
            return true;
         }
         else if(obj.getChildren()!=null && hasGroupPanelDescendant(obj))
         {
            return true;
         }
      }

      // Reached only when no descendant at any depth has one of the three group panel types.
      return false;
   }

   /**
    * Get the parent component of the specified component if the parent component's type equals the specified type.
    */
   public static JetRptObject getMatchedParentComponent(JetRptObject obj,String[] componentTypes)
   {
      // A null type array gives null rather than an empty result.
      if(componentTypes==null) return null;
      return getMatchedParentComponent(obj,Tools.stringArrayToSet(componentTypes));
   }

   /**
    * Get the parent component of the specified component if the parent component's type equals the specified type.
    */
   public static JetRptObject getMatchedParentComponent(JetRptObject obj,Set componentTypes)
   {
      // The walk starts at obj itself, so obj is returned when its own type matches.
      JetRptObject parent=obj;
      // The report at the top of the chain is never tested, and null is returned when no component
      // below it matches.
      while(!(parent instanceof JetRptReport))
      {
         if(componentTypes.contains(getComponentType(parent))) return parent;
         parent=(JetRptObject)parent.getParent();
      }
      return null;
   }

   /**
    * Get the children component if the child's type equals the specified type.
    *
    * @param result Name list contains Names. Null is allowed.
    * @return A Name list contains the result list of the children.
    */
   public static List getMatchedChildComponents(List result,JetRptObject obj,String[] componentTypes)
   {
      if(componentTypes==null) return null;
      return getMatchedChildComponents(result,obj,Tools.stringArrayToSet(componentTypes));
   }

   /**
    * Get the children component if the child's type equals the specified type.
    *
    * @param result Name list contains Names. Null is allowed.
    * @return A Name list containms the result list of the children.
    */
   public static List getMatchedChildComponents(List result,JetRptObject obj,Set componentTypes)
   {
      // Passing a list lets the recursive calls below append into one shared list; null starts a
      // new one.
      List resultList=result==null?new ArrayList():result;
      String objType=getComponentType(obj);

      String guid=null;
      String name=null;
      // Data containers count only when they are bound to a dataset, so a container of a wanted
      // type with no dataset adds no entry, though its children are still searched.
      if(obj instanceof JetRptDataContainer && componentTypes.contains(objType))
      {
         if(ReportTools.getDataSet(obj)!=null)
         {
            // A group header or footer is reported as its parent group, using the parent's
            // instance name and display name.
            if("GroupHeaderPanel".equals(objType)||
               "GroupFooterPanel".equals(objType))
            {
               JetRptObject group=(JetRptObject)(obj.getParent());
               guid=group.getInstName();
               name=group.getDisplayName();
            }
            else
            {
               guid=obj.getInstName();
               name=obj.getDisplayName();
            }
         }
      }
      else if(componentTypes.contains(objType))
      {
         guid=obj.getInstName();
         name=obj.getDisplayName();
      }

      // guid stays null when the object did not match, so only matched components produce a Name.
      if(guid!=null)
      {
         Name info=new Name(guid,name);
         // Duplicates are found with indexOf, which relies on Name.equals. A header and footer of
         // the same group both map to that group's name, and only one entry is added when Name
         // compares by these values.
         if(resultList.indexOf(info)==-1)
         {
            resultList.add(info);
         }
      }
      // Children are searched whether or not this object matched, giving a pre-order listing of
      // the whole subtree; non-JetRptObject children are skipped.
      Vector children=obj.getChildren();
      if(children!=null)
      {
         for(Iterator it=children.iterator();it.hasNext();)
         {
            Object ob=it.next();
            if(ob instanceof JetRptObject) getMatchedChildComponents(resultList,(JetRptObject)ob,componentTypes);
         }
      }
      return resultList;
   }

   /**
    * Collects the report's components whose types are in canFilterTypes() and wraps each Name in a
    * FilterableInfoImpl, appending to result or to a new list when result is null.
    */
   public static List getFilterableComponents(List result,JetRptReport report)
   {
      List resultList=result==null?new ArrayList():result;
      List filterableInfoList=getMatchedChildComponents(null,report,canFilterTypes());
      for(Iterator it=filterableInfoList.iterator();it.hasNext();)
      {
         resultList.add(new FilterableInfoImpl((Name)it.next()));
      }
      return resultList;
   }

   /**
    * Same as getFilterableComponents, but uses the canSortTypes() set and SortableInfoImpl
    * wrappers.
    */
   public static List getSortableComponents(List result,JetRptReport report)
   {
      List resultList=result==null?new ArrayList():result;
      List sortableInfoList=getMatchedChildComponents(null,report,canSortTypes());
      for(Iterator it=sortableInfoList.iterator();it.hasNext();)
      {
         resultList.add(new SortableInfoImpl((Name)it.next()));
      }
      return resultList;
   }

   /**
    * Same pattern with the canDrillTypes() set, wrapping each Name in a DrillableInfoImpl.
    */
   public static List getDrillableComponents(List result,JetRptReport report)
   {
      List resultList=result==null?new ArrayList():result;
      List drillableInfoList=getMatchedChildComponents(null,report,canDrillTypes());
      for(Iterator it=drillableInfoList.iterator();it.hasNext();)
      {
         resultList.add(new DrillableInfoImpl((Name)it.next()));
      }
      return resultList;
   }

   /**
    * Get the report properties.
    *
    * @param sessionGuid Session GUID.
    * @param rptSet Report set name with directory path.
    * @param report Report name.
    * @return Properties information are contained in a properties list.
    */
   public static PropertiesInfo getReportProperties(String sessionGuid,String rptSet,String report)
   {
      DHTMLService service=DHTMLService.getInstance();
      DesignService ds=service.ds;
      // The report set object supplies the isAdvanceUser flag that the property builder needs.
      DHTMLRptSet rptSetObj=service.getDHTMLSession(sessionGuid).getDHTMLRptSet(rptSet);
      JetRptObject reportObject=null;
      try
      {
         // On a JRScheduleException the error is logged and the method returns null, so callers
         // must handle a null result.
         reportObject=ds.getReport(rptSet,report,null);
      }
      catch(JRScheduleException e)
      {
         if(JDLog.isError(3)) JDLog.error(3,e);
         return null;
      }
      PropertiesInfoImpl result=new PropertiesInfoImpl();
      Iterator iter=reportObject.getProperties().keySet().iterator();
      String propName=null;
      String[] resNames=null;
      String[] dispNames=null;
      // The sheet argument is null here because report-level properties are not tied to a sheet.
      ComponentPropertyBuilder builder=new ComponentPropertyBuilder(sessionGuid,rptSet,report,null,rptSetObj.isAdvanceUser);
      while(iter.hasNext())
      {
         propName=(String)iter.next();
         resNames=null;
         dispNames=null;
         // The "Name" property gets no resource lookup and is built with empty arrays.
         if(!propName.equals("Name"))
         {
            try
            {
               // Both arrays come from the same call, so display names equal resource names for
               // report properties.
               resNames=ds.getChangeByResourceNames(rptSet,report,null,reportObject.getInstName(),propName);
               dispNames=ds.getChangeByResourceNames(rptSet,report,null,reportObject.getInstName(),propName);
            }
            catch(Throwable th)
            {
               // A failed lookup is logged and the property is still built, with empty arrays from
               // the check below.
               if(JDLog.isError(3)) JDLog.error(3,3910236,th);
            }
         }
         // Only resNames is checked because both arrays are set together; when resNames is null,
         // dispNames is reset as well.
         if(resNames==null)
         {
            resNames=new String[0];
            dispNames=new String[0];
         }
         result.addProperty(builder.buildProperty(reportObject,propName,resNames,dispNames,false));
      }
      return result;
   }

   /**
    * Get the page properties.
    *
    * @param sessionGuid Session GUID.
    * @param rptSet Report set name with directory path.
    * @param rptName Report name.
    * @param sheet Sheet current working on.
    * @param page Page name.
    * @return properties information
    */
   public static PropertiesInfo getPageProperties(String sessionGuid,
                                                  String rptSet,
                                                  String rptName,
                                                  String sheet,
                                                  String page)
   {
      DHTMLService service=DHTMLService.getInstance();
      // The sheet is resolved from the session, report set and report name; the page panel is then
      // found inside it.
      DHTMLRptSheet rptSheetObj=service.getDHTMLRptSheet(sessionGuid,rptSet,rptName);
      DHTMLRptSet rptSetObj=service.getDHTMLSession(sessionGuid).getDHTMLRptSet(rptSet);
      PropertiesInfoImpl result=new PropertiesInfoImpl();
      JetRptObject reportObject=rptSheetObj.getPagePanel(rptSet,rptName,page,sheet);
      Iterator iter=reportObject.getProperties().keySet().iterator();
      String propName=null;
      ComponentPropertyBuilder builder=new ComponentPropertyBuilder(sessionGuid,rptSet,rptName,sheet,rptSetObj.isAdvanceUser);
      while(iter.hasNext())
      {
         propName=(String)iter.next();
         // Page properties never get resource names: every property is built with empty arrays and
         // no fly formula.
         result.addProperty(builder.buildProperty(reportObject,propName,new String[0],new String[0],false));
      }
      return result;
   }

   /**
    * Get the component properties.
    *
    * @param sessionGuid Session GUID.
    * @param rptSet Report set name with directory path.
    * @param report Report name.
    * @param rstKey Report sheet template key.
    * @return properties information
    */
   public static PropertiesInfo getComponentProperties(String sessionGuid,
                                                       String rptSet,
                                                       String report,
                                                       String rstKey)
   {
      // Delegates with a null group guid, so the sheet template object itself is described.
      return getComponentProperties(sessionGuid, rptSet, report, rstKey, null);
   }

   /**
    * Get the component properties.
    *
    * @param sessionGuid Session GUID.
    * @param rptSet Report set name with directory path.
    * @param report Report name.
    * @param rstKey Report sheet template key.
    * @param groupGuid Group component guid when the component is a child of group object.
    * @return properties information
    */
   public static PropertiesInfo getComponentProperties(String sessionGuid,
                                                       String rptSet,
                                                       String report,
                                                       String rstKey,
                                                       String groupGuid)
   {
      DHTMLService service=DHTMLService.getInstance();
      DesignService ds=service.ds;
      DHTMLRptSheet rptSheetObj=service.getDHTMLRptSheet(sessionGuid,rptSet,report);
      DHTMLRptSet rptSetObj=service.getDHTMLSession(sessionGuid).getDHTMLRptSet(rptSet);
      // The sub-report key is derived from the sheet and template key and is passed on to dataset
      // and resource lookups.
      String subReport=DToolkit.getSubReportKey(rptSheetObj,rstKey);
      PropertiesInfoImpl result=new PropertiesInfoImpl();
      JetRptObject reportObject=(JetRptObject)rptSheetObj.getRstObj(rstKey).getTemplate();
      // The component's dataset determines the business view name used for fly formula lookups.
      DataSet dataSet=DataKit.getDataSetByComponent(ds,rptSet,report,subReport,reportObject.getInstName());
      String fullBL=null;
      // fullBL is built only when the dataset has both a data source name and a query name, for
      // example "DS1.Query1.BV1", or "DS1.Query1." when there is no BL name; otherwise it stays
      // null and fly formula lookups are skipped.
      if(dataSet!=null && dataSet.getDataSourceName()!=null && dataSet.getQueryName()!=null)
      {
         StringBuffer bLNameBuf=new StringBuffer();
         bLNameBuf.append(dataSet.getDataSourceName()).append(".");
         bLNameBuf.append(dataSet.getQueryName()).append(".");
         String blName=dataSet.getBlName();
         if(blName!=null)
         {
            bLNameBuf.append(blName);
         }
         fullBL=bLNameBuf.toString();
      }
      // A group guid redirects the description from the selected template to a related object: a
      // chart component inside a chart platform, or the group owning a header or footer panel.
      if(groupGuid!=null)
      {
         if(reportObject instanceof JetRptChartPlatform)
         {
            Vector children=((JetRptChartPlatform)reportObject).getChildren();
            for(int i=0;i<children.size();i++)
            {
               // Each child of the chart platform is cast to JetRptChartComponent; when no
               // instance name matches, the platform itself stays selected.
               if(((JetRptChartComponent)children.get(i)).getInstName().equals(groupGuid))
               {
                  reportObject=(JetRptChartComponent)children.get(i);
                  break;
               }
            }
         }
         else if(reportObject instanceof JetRptGroupHeaderPanel ||
                  reportObject instanceof JetRptGroupFooterPanel)
         {
            // A header or footer is replaced by its parent only when the parent's instance name
            // equals the given guid.
            JetRptObject parent=(JetRptObject)reportObject.getParent();
            if(parent.getInstName().equals(groupGuid))
            {
               reportObject=parent;
            }
         }
      }
      Iterator iter=reportObject.getProperties().keySet().iterator();
      String propName=null;
      String[] resNames=null;
      String[] dispNames=null;
      boolean isFlyFormula=false;

      ComponentPropertyBuilder builder=new ComponentPropertyBuilder(sessionGuid,rptSet,report,null,rptSetObj.isAdvanceUser);
      while(iter.hasNext())
      {
         propName=(String)iter.next();

         // "Scope" is listed only for objects inside a cross-tab or for table cells, and only when
         // the property actually resolves; otherwise it is left out of the result.
         if(propName!=null &&
            propName.equals("Scope") &&
            (!(reportObject.getParent() instanceof JetRptCTCrossTab ||
               reportObject instanceof JetRptTableCell) ||
             reportObject.nameToProperty(propName)==null))
         {
            continue;
         }
         resNames=null;
         dispNames=null;
         // Reset on every pass so that values from the previous property do not carry over when a
         // lookup is skipped or fails.
         isFlyFormula=false;
         if(!propName.equals("Name") && reportObject.nameToProperty(propName)!=null)
         {
            try
            {
               // With dynamic formulas on, names come from fly formula display names; otherwise
               // from the design service's change-by-resource names.
               if(rptSetObj.isUseDyFormula)
               {
                  // When dynamic formulas are on but no full BL name could be built, the arrays
                  // stay null and become empty below.
                  if(fullBL!=null)
                  {
                     FlyResourceScopeImpl scope=new FlyResourceScopeImpl();
                     scope.setReportName(report);
                     scope.setBLName(fullBL);
                     scope.setResourceType(1);
                     // Display names are scoped to this component instance and property; a null
                     // answer is treated as an empty list.
                     DisplayName[] names=service.ds.getFlyFormulaDisplayNames(rptSet,scope,reportObject.getInstName(),propName);
                     if(names==null) names=new DisplayName[0];
                     resNames=new String[names.length];
                     dispNames=new String[names.length];
                     for(int i=0;i<names.length;i++)
                     {
                        DisplayName name=names[i];
                        // The two arrays stay index-aligned: the column name at position i pairs
                        // with the qualified display name at the same position.
                        resNames[i]=name.getBlColumnName();
                        dispNames[i]=name.getBlQualifiedDispName();
                     }
                     isFlyFormula=true;
                  }
               }
               else
               {
                  resNames=ds.getChangeByResourceNames(rptSet,report,subReport,reportObject.getInstName(),propName);
                  // Both variables refer to the same array in this branch.
                  dispNames=resNames;
                  isFlyFormula=false;
               }
            }
            catch(Throwable th)
            {
               // Any failure in either lookup path is logged and the property falls back to empty
               // arrays.
               if(JDLog.isError(3)) JDLog.error(3,3910298,th);
            }
         }
         if(resNames==null)
         {
            resNames=new String[0];
            dispNames=new String[0];
         }

         Property property=builder.buildProperty(reportObject,propName,resNames,dispNames,isFlyFormula);

         // For "Format", the choices are replaced with a format list, and the selected index is
         // recomputed by finding the current value among the new values.
         if(propName.equals("Format"))
         {
            if(reportObject instanceof JetRptFilterControl)
            {
               try
               {
                  // Filter controls take their format list from the ComponentKit in the web
                  // modules package, passing the object as a template.
                  List formatTypes=com.jinfonet.web.modules.component.service.util.ComponentKit.getFormatList((JRObjectTemplate)reportObject,null);
                  String[] values=new String[formatTypes.size()];
                  formatTypes.toArray(values);
                  property.setValues(values);
                  property.setValueIndex(DHTMLUtil.indexOf(property.getValues(),property.getValue()));
               }
               catch(JRUnSupportedSpecialTypeException e1)
               {
                  if(JDLog.isError(3)) JDLog.error(3,e1);
                  // When the filter control's special type is not supported, the error is logged
                  // and this Format property is left out of the result.
                  continue;
               }
            }
            else
            {
               // Any other object with a Format property is cast to JetRptField, and its format
               // types come from the design service.
               property.setValues(ds.getFormatTypes(rptSet,report,(JetRptField)reportObject));
               property.setValueIndex(DHTMLUtil.indexOf(property.getValues(),property.getValue()));
            }
         }

         // Remove the special functions that the group column does not support.
         if(reportObject instanceof JetRptGroupPanel && propName.equals("SpecialFunc"))
         {
            try
            {
               // The group-by column is used when set; a blank or null value falls back to the
               // mapping name found from the group's BL column name.
               String groupColumn=((JetRptGroupPanel)reportObject).groupBy.get();
               if(groupColumn==null||groupColumn.trim().equals(""))
               {
                  groupColumn=DisplayNames.getMappinNameByBlname(sessionGuid,rptSet,report,subReport,reportObject.getInstName(),((JetRptGroupPanel)reportObject).blColumnName.get());
               }
               // The column's SQL type is looked up in the dataset that holds this group, found by
               // the component's instance name.
               int sqlType=ds.getResourceSqlTypeForDataset(rptSet,report,RptToolkit.getDatasetIdByComName(ds,rptSet,report,subReport,reportObject.getInstName()),groupColumn,subReport);
               // Only special functions valid for that SQL type are offered; when none are
               // returned, the builder's values stay as they are.
               int[] specialFunctions=Functions.getSpecFuncForType(sqlType);
               if(specialFunctions!=null)
               {
                  String[] values=new String[specialFunctions.length];
                  for(int i=0;i<specialFunctions.length;i++)
                  {
                     // Function codes are offered as their decimal string forms, so the current
                     // value is matched against strings.
                     values[i]=String.valueOf(specialFunctions[i]);
                  }
                  property.setValues(values);
                  property.setValueIndex(DHTMLUtil.indexOf(property.getValues(),property.getValue()));
               }
            }
            catch(JRScheduleException e1)
            {
               // A lookup failure is logged and the property is still added with the values the
               // builder produced.
               if(JDLog.isError(3)) JDLog.error(3,e1);
            }
         }

         result.addProperty(property);
      }
      return result;
   }

   /**
    * Get the render properties information.
    *
    * @param sessionGuid Session GUID.
    * @param rptSet Report set name with directory path.
    * @param rptName Report name.
    * @param key Report sheet template key.
    * @param renderType Render type.
    * @return properties information
    */
   public static PropertiesInfo getRenderPropertyInfo(String sessionGuid,
                                                      String rptSet,
                                                      String rptName,
                                                      String key,
                                                      int renderType)
   {
      DHTMLService service=DHTMLService.getInstance();
      DesignService ds=service.ds;
      DHTMLRptSheet rSheet=service.getDHTMLRptSheet(sessionGuid,rptSet,rptName);
      DHTMLRptSet rptSetObj=service.getDHTMLSession(sessionGuid).getDHTMLRptSet(rptSet);
      String subReport=DToolkit.getSubReportKey(rSheet,key);
      PropertiesInfoImpl result=new PropertiesInfoImpl();
      // The template is later cast to JetRptField, so this key must point at a field.
      JetRptObject reportObject=(JetRptObject)rSheet.getRstObj(key).getTemplate();
      DataSet dataSet=DataKit.getDataSetByComponent(ds,rptSet,rptName,subReport,reportObject.getInstName());
      String fullBL=null;
      // Built the same way as in getComponentProperties: "source.query.bl" when all parts exist,
      // and null when the source or query name is missing.
      if(dataSet!=null && dataSet.getDataSourceName()!=null && dataSet.getQueryName()!=null)
      {
         StringBuffer bLNameBuf=new StringBuffer();
         bLNameBuf.append(dataSet.getDataSourceName()).append(".");
         bLNameBuf.append(dataSet.getQueryName()).append(".");
         String blName=dataSet.getBlName();
         if(blName!=null)
         {
            bLNameBuf.append(blName);
         }
         fullBL=bLNameBuf.toString();
      }
      RptRenderer render=((JetRptField)reportObject).getJetRptMode().getCurrentRender();
      // If the field's current renderer has the requested type, that live renderer is described,
      // so its properties show the current settings.
      if(render.getRenderType()==renderType) reportObject=(JetRptObject)render;
      else
      {
         // Otherwise a new default renderer of the requested type is created for types 0 to 14;
         // any other number leaves the field template itself as the object described.
         switch(renderType)
         {
            case 0:
               reportObject=new JetRptTextRender();
               break;
            case 1:
               reportObject=new JetRptRankRender();
               break;
            case 2:
               reportObject=new JetRptBarCodeRender();
               break;
            case 3:
               reportObject=new JetRptImageRender();
               break;
            case 4:
               reportObject=new JetRptTextFieldRender();
               break;
            case 5:
               reportObject=new JetRptTextAreaRender();
               break;
            case 6:
               reportObject=new JetRptChkBoxRender();
               break;
            case 7:
               reportObject=new JetRptRadioBtnRender();
               break;
            case 8:
               reportObject=new JetRptListRender();
               break;
            case 9:
               reportObject=new JetRptDDListRender();
               break;
            case 10:
               reportObject=new JetRptImageBtnRender();
               break;
            case 11:
               reportObject=new JetRptButtonRender();
               break;
            case 12:
               reportObject=new JetRptSubmitBtnRender();
               break;
            case 13:
               reportObject=new JetRptResetBtnRender();
               break;
            case 14:
               reportObject=new JetRptHiddenRenderer();
               break;
         }
      }

      String propName=null;
      String[] resNames=null;
      String[] dispNames=null;
      boolean isFlyFormula=false;
      // Unlike getComponentProperties, the builder here receives the sub-report key instead of
      // null.
      ComponentPropertyBuilder builder=new ComponentPropertyBuilder(sessionGuid,rptSet,rptName,subReport,rptSetObj.isAdvanceUser);
      for(Iterator iter=reportObject.getProperties().keySet().iterator();iter.hasNext();)
      {
         propName=(String)iter.next();
         resNames=null;
         dispNames=null;
         isFlyFormula=false;
         // A new renderer's instance name is what the change-by-resource lookup below receives.
         if(!propName.equals("Name") && reportObject.nameToProperty(propName)!=null)
         {
            try
            {
               if(rptSetObj.isUseDyFormula)
               {
                  if(fullBL!=null)
                  {
                     FlyResourceScopeImpl scope=new FlyResourceScopeImpl();
                     scope.setReportName(rptName);
                     scope.setBLName(fullBL);

                     // This call passes no instance name or property name, so every property of
                     // the renderer gets the same list of display names for the business view.
                     DisplayName[] names=service.ds.getFlyFormulaDisplayNames(rptSet,scope);
                     if(names==null) names=new DisplayName[0];
                     resNames=new String[names.length];
                     dispNames=new String[names.length];
                     for(int i=0;i<names.length;i++)
                     {
                        DisplayName name=names[i];
                        resNames[i]=name.getBlColumnName();
                        dispNames[i]=name.getBlQualifiedDispName();
                     }
                     isFlyFormula=true;
                  }
               }
               else
               {
                  // Without dynamic formulas, the lookup is keyed by the sub-report and the
                  // renderer object's instance name.
                  resNames=ds.getChangeByResourceNames(rptSet,rptName,subReport,reportObject.getInstName(),propName);
                  dispNames=resNames;
                  isFlyFormula=false;
               }
            }
            catch(Throwable th)
            {
               if(JDLog.isError(3)) JDLog.error(3,3910298,th);
            }
         }
         // A skipped or failed lookup leaves both arrays empty before the property is built.
         if(resNames==null)
         {
            resNames=new String[0];
            dispNames=new String[0];
         }
         Property property=builder.buildProperty(reportObject,propName,resNames,dispNames,isFlyFormula);
         result.addProperty(property);
      }
      return result;
   }
}
