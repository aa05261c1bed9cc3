/*
 * Turns one named property of a report component into a Property bean for the DHTML client's
 * property editor. buildProperty clears the per-call fields and looks the property up on the
 * component, or on a field's current renderer. It then fills the choice list with getValueList,
 * the shown text with getValueFromObj and the disabled flag with updateDisabled, and
 * createProperty copies all those fields into the bean. The steps pass their results through
 * instance fields such as currentProperty, targetObject, propType and stringType, so one builder
 * must not serve two buildProperty calls at once. The public getValueList and getValueFromObj read
 * whatever property the last buildProperty call left behind.
 */
package jet.webreport.service.builder;

import chart.ChartDefinition;
import chart.data.ChartDataSetInfo;
import chart.data.ChartTypeInfo;

import com.jinfonet.util.JDLog;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.util.List;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetEnumeration;
import jet.controls.JetFont;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetStringList;
import jet.controls.JetUnitNumber;
import jet.report.JetLink;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportBody;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTextBox;
import jet.report.SubReportLinks;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.table.JetRptNewTable;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.DisplayNameInformation;
import jet.server.util.nls.PropertyMessageResourcesFactory;
import jet.server.util.nls.PropertyMessageResourcesFactoryUtils;
import jet.util.FontSets;
import jet.web.dhtml.DHTMLClientService;
import jet.web.dhtml.DHTMLService;
import jet.web.dhtml.DHTMLServiceFactory;
import jet.web.dhtml.DHTMLUtil;
import jet.web.dhtml.PropertyConstant;
import jet.web.dhtml.RptToolkit;
import jet.webreport.beans.Property;

/**
 * Builds the Property bean for a named property of a report component.
 */
public class ComponentPropertyBuilder {
    private static final int DEFAULT_PROP_TYPE = 2;
    /**
     * Choice list for properties of type 1, whose value getValueFromObj reads as a Boolean, with
     * "false" at index 0 and "true" at index 1.
     */
    private static final String[] BOOLEAN_VALUES = {"false", "true"};

    /**
     * Session and report-set keys select the UI language for localized labels and the report sheet
     * that updateDisabled reads.
     */
    String sessionGuid = null;
    String rptSet = null;
    String reportId = null;
    /**
     * Set by each buildProperty call, and null when neither the component nor a field's renderer
     * exposes the requested name; getValueList and getValueFromObj do nothing type-specific while
     * it is null.
     */
    private JetProperty currentProperty = null;
    /**
     * Starts at 6, the same value reset restores, and selects the branch getValueList takes.
     */
    private int propType = 6;
    /**
     * Raw value read before a bound property's value is replaced by the binding's name;
     * createProperty passes it on as the bean's default value.
     */
    private String lastValue = "";

    private String propName = null;
    private String[] valueList = null;
    private String[] displayList = null;
    private String[] formulas = null;
    private String[] formulaDisplays = null;
    /**
     * True when the property is currently bound, to another object or to a business-logic column;
     * canChangeByOthers only says whether such binding is allowed.
     */
    private boolean changedByOther = false;
    private boolean isAdvanceUser = false;
    /**
     * Position of the selected entry in valueList; in the bound case it is first found in
     * formulas.
     */
    private int valueIndex = 0;
    private String currentValue = null;
    private boolean disabled = false; // for disabling some properties
    private JetObject targetObject = null;
    private boolean canChangeByOthers = false;
    private String subReport = null;
    /**
     * 0 for a plain string, 1 once getValueList offers the font list, 2 once it reads a
     * JetStringList.
     */
    private int stringType = 0; // type of string

    /**
     * Only stores the session and report context; subReport is later passed to the display-name
     * lookup in findDisplayName.
     */
    public ComponentPropertyBuilder(String sessionGuid, String rptSet,
                                    String reportId, String subReport, boolean isAdvanceUser) {
        this.sessionGuid = sessionGuid;
        this.rptSet = rptSet;
        this.reportId = reportId;
        this.subReport = subReport;
        this.isAdvanceUser = isAdvanceUser;
    }

    /**
     * Clears everything derived from the previous property so its lists, index or disabled flag
     * cannot leak into the next bean; targetObject and currentProperty are not cleared here
     * because buildProperty overwrites them right away.
     */
    private void reset() {
        this.propName = null;
        this.propType = 6;
        this.currentValue = null;
        this.canChangeByOthers = false;
        this.changedByOther = false;
        this.disabled = false;
        this.valueList = null;
        this.displayList = null;
        this.valueIndex = 0;
        this.formulas = null;
        this.formulaDisplays = null;
        this.lastValue = "";
        this.stringType = 0;
    }

    /**
     * createProperty copies the builder's fields into the bean without checks, so it must run only
     * after buildProperty has filled them.
     */
    private Property createProperty() {
        Property prop = new Property(propName);
        prop.setName(this.propName);
        prop.setType(this.propType);
        prop.setValue(this.currentValue);
        prop.setValues(this.valueList);
        prop.setValueIndex(this.valueIndex);
        prop.setValuesForDisplay(this.displayList);
        prop.setFormulas(this.formulas);
        prop.setFormulaDisplays(this.formulaDisplays);
        prop.setDefaultValue(this.lastValue);
        prop.setCanChangedByOthers(this.canChangeByOthers);
        prop.setIsChangedByOthers(this.changedByOther);
        prop.setDisabled(disabled); // for disabling some properties
        prop.setStringType(stringType);
        return prop;
    }

    /**
     * formulas and formulaDisplays are parallel arrays used to find the bound entry.
     * bIsBlColumnName switches every binding check from "changed by another object" to "changed by
     * a business-logic column" and suppresses the "(fx)" entry.
     */
    public Property buildProperty(JetObject obj, String propName, String[] formulas,
                                  String[] formulaDisplays, boolean bIsBlColumnName) {

        reset();

        targetObject = obj; // the current component
        currentProperty = obj.nameToProperty(propName);

        // A field does not expose the properties of its renderer,
        // so that we must deal with it specially,
        // 1. Got current renderer,
        // 2. Find property.
        if ((currentProperty == null) && (obj instanceof JetRptField)) {
            // obj now refers to the renderer, so the changedByOther check and getValueFromObj read
            // the renderer, while targetObject still holds the field that updateDisabled and
            // localize inspect.
            obj = (JetObject) ((JetRptField) obj).getJetRptMode().getCurrentRender();
            currentProperty = obj.nameToProperty(propName);
        }

        if (currentProperty != null) {
            propType = currentProperty.getPropType();
            // Permission to bind comes from canChangeByBL for business-logic columns and
            // canChangeByOthers otherwise.
            canChangeByOthers = bIsBlColumnName ? currentProperty.canChangeByBL() : currentProperty.canChangeByOthers();
        }

        this.propName = propName;
        this.formulas = formulas;
        this.formulaDisplays = formulaDisplays;
        // getValueList depends on propType and currentProperty being set just above, and it may
        // also set displayList and stringType.
        this.valueList = getValueList(this.propName);
        // A name the object does not expose counts as unbound; otherwise the property's own
        // binding flag for the chosen binding kind decides.
        changedByOther = (obj.nameToProperty(this.propName) == null) ? false :
                bIsBlColumnName ? obj.nameToProperty(this.propName).isChangeByBL() : obj.nameToProperty(this.propName).isChangeByOther();

        // "SelectN" of a group panel can not be changed by others
        if ((obj instanceof JetRptGroupPanel) && (propName.equals("SelectN"))) {
            canChangeByOthers = false;
        }

        // the value label positions of a chart paper depend on the chart type
        if ((obj instanceof JetRptChartPaper) && (propName.equals("ValueLabelPositionList"))) {
            // Runs after getValueList, so the choices were already built by the type-6 chart
            // branch; this only changes the type stored in the bean. getValueFromObj switches on
            // the property's own type, not this field.
            propType = 3;
            canChangeByOthers = false;
        }

        // For a bound property this text is the binding's name rather than the stored value.
        currentValue = getValueFromObj(obj, this.propName, bIsBlColumnName);
        if (currentValue == null) {
            currentValue = "";
        }
        if (changedByOther) {
            // The binding name is matched against formulas ignoring case, and a name not in
            // formulas selects entry 0.
            this.valueIndex = indexOfIgnoreCase(this.formulas, this.currentValue);
            if (this.valueIndex < 0) // Not Find
            {
                this.valueIndex = 0;
            }

            // With no configured choices, the list becomes one entry holding the current value,
            // which is "" when empty.
            if (this.valueList.length == 0) {// not configured List property
                this.valueList = new String[1];
                if (!currentValue.equals("")) {
                    this.valueList[0] = currentValue;
                } else {
                    this.valueList[0] = "";
                }
            }
        } else {
            if (this.valueList.length == 0) { // not configured List property
                this.valueList = new String[1];
                this.valueList[0] = currentValue;
            }
            // Unbound properties select the current value's position in the choice list.
            this.valueIndex = DHTMLUtil.indexOf(this.valueList, this.currentValue);
        }

        // append the '(fx)' entry and select it
        if (!bIsBlColumnName && changedByOther) {
            // A bound value gets an extra "(fx)" entry that becomes the selection; for example
            // {"a","b"} with current value "F1" becomes {"a","b","(fx)F1"} with valueIndex 2.
            String[] temp = new String[this.valueList.length + 1];
            System.arraycopy(this.valueList, 0, temp, 0, this.valueList.length);
            temp[temp.length - 1] = "(fx)" + currentValue;
            this.valueList = temp;
            this.valueIndex = this.valueList.length - 1;
        }

        // for disabling some properties
        if (currentProperty != null) {
            // Disable rules are applied only to properties that were actually found.
            updateDisabled(this.targetObject, this.propName);
        }

        return createProperty();
    }

    /**
     * Returns the choices for the current property according to propType and returns an empty
     * array when currentProperty is null or the type has no list. buildProperty treats an empty
     * result as an unconfigured list, and displayList stays null unless a branch fills it.
     */
    public String[] getValueList(String propName) {
        String[] values = new String[0];
        // Looked up on every call, although only the "position" branch uses it.
        PropertyMessageResourcesFactory factory = PropertyMessageResourcesFactoryUtils.getDhtmlResourceFactory(
                DHTMLService.getInstance().getDHTMLConfig().getUILanguage(sessionGuid, rptSet));
        if (currentProperty != null) {
            switch (this.propType) {
                case 1:
                    values = BOOLEAN_VALUES;
                    break;
                case 3:
                    if (propName.equals("position")) {
                        JetProperty propDisplay = targetObject.nameToProperty("display"); // block / inline
                        // A component without a "display" property is treated as "block".
                        String display = propDisplay == null ? "block" : ((JetEnumeration) propDisplay).getCurKey();
                        if (display.equals("block")) {
                            values = PropertyConstant.POSITION_BLOCK;
                        } else {
                            values = PropertyConstant.POSITION_INLINE;
                        }

                        // Only "absolute", "static" and "relative" get labels here, and any other
                        // position value leaves a null display entry.
                        displayList = new String[values.length];
                        for (int i = 0; i < values.length; i++) {
                            if (values[i].equals("absolute")) {
                                displayList[i] = (String) factory.getMessage("Absolute");
                            } else if (values[i].equals("static")) {
                                displayList[i] = (String) factory.getMessage("Static");
                            } else if (values[i].equals("relative")) {
                                displayList[i] = (String) factory.getMessage("Relative");
                            }
                        }

                    } else {
                        List list = ((JetEnumeration) currentProperty).getPropertyChoice();
                        values = new String[list.size()];
                        displayList = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            values[i] = (String) list.get(i);
                        }
                        // An entry equal to "none" or "no sort", ignoring case, is put first and
                        // the rest is sorted after it.
                        String[] sp = new String[]{"none", "no sort"};

                        if (!(targetObject instanceof JetRptPagePanel)) // no need to sort the page panel's values
                        {
                            // Page panels keep the enumeration's own order.
                            values = sortWithPriority(values, 0, sp);
                        }
                        for (int i = 0; i < values.length; i++) {
                            // Labels are built after sorting so each displayList entry lines up
                            // with its value.
                            displayList[i] = localize(values[i]);
                        }
                    }
                    break;
                case 5:
                    if (propName.equals("LogicColumn")) {
                        values = PropertyConstant.LOGICCOLUMNVALUELIST;

                        displayList = new String[values.length];
                        for (int i = 0; i < values.length; i++) {
                            displayList[i] = localize(values[i]);
                        }
                    }
                    break;
                case 6:
                    if (this.currentProperty instanceof JetFont) {
                        // Font names get no displayList, so the names themselves are shown.
                        values = FontSets.getAllFonts();
                        stringType = 1;
                    } else if (currentProperty instanceof JetStringList) {

                        // string list property
                        stringType = 2;
                        List list = ((JetStringList) this.currentProperty).getList();
                        // A null list leaves the empty choice array, although stringType is
                        // already 2.
                        if (list == null) {
                            break;
                        }
                        values = new String[list.size()];

                        displayList = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            values[i] = (String) list.get(i);
                            displayList[i] = localize(values[i]);
                        }
                    } else if ((targetObject instanceof JetRptChartPaper) && this.propName.equals("ValueLabelPositionList")) {
                        // value label positions of a chart paper
                        JetRptChartPlatform rcPlatform = (JetRptChartPlatform) ((JetRptChartPaper) targetObject).getParent();
                        ChartDefinition chDef = rcPlatform.getChartDefinition();
                        // 3D charts keep CHART_OTHER_VALUELABELPOSITIONLIST. 2D charts choose by
                        // the primary type of the first data set only, and an unmatched type also
                        // keeps the OTHER list.
                        boolean flag3D = chDef.is3DEffect();
                        String[][] valueLabelPositionList = PropertyConstant.CHART_OTHER_VALUELABELPOSITIONLIST;
                        if (!flag3D) {
                            ChartDataSetInfo[] oriSets = chDef.getChartDataSetInfos();
                            if (oriSets != null && oriSets.length > 0) {
                                int iChartType = ChartTypeInfo.getPrimType(oriSets[0].getChartType());
                                if (iChartType == 4) {
                                    valueLabelPositionList = PropertyConstant.CHART_PIE_VALUELABELPOSITIONLIST;
                                } else if ((iChartType == 0) ||
                                        (iChartType == 1)) {
                                    valueLabelPositionList = PropertyConstant.CHART_BAR2D_VALUELABELPOSITIONLIST;
                                } else if (iChartType == 2) {
                                    valueLabelPositionList = PropertyConstant.CHART_LINE2D_VALUELABELPOSITIONLIST;
                                } else if (iChartType == 3) {
                                    valueLabelPositionList = PropertyConstant.CHART_AREA2D_VALUELABELPOSITIONLIST;
                                } else if (iChartType == 5) {
                                    valueLabelPositionList = PropertyConstant.CHART_RADAR_ALUELABELPOSITIONLIST;
                                }
                            }
                        }
                        values = new String[valueLabelPositionList.length];
                        displayList = new String[valueLabelPositionList.length];
                        for (int i = 0; i < valueLabelPositionList.length; i++) {
                            // Column 1 of each row is the stored value, which is also used as the
                            // localization key.
                            values[i] = valueLabelPositionList[i][1];
                            displayList[i] = localize(values[i]);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return values;
    }

    /**
     * Returns the text shown for the property and records the raw value in lastValue.
     * "DisplayName" and "customize_name" use the component's display name, falling back to the
     * business display name for database fields and then to the instance name; these two names
     * cast obj to JetRptObject.
     */
    public String getValueFromObj(JetObject obj, String propName, boolean bIsBlColumnName) {
        if (propName.equals("DisplayName") || propName.equals("customize_name")) {
            String value = ((JetRptObject) obj).getRptObjectDisplayName();
            if (value == null || value.equals("")) {
                if (obj instanceof JetRptDBField) // Business Name
                {
                    value = findDisplayName(rptSet, reportId, (JetRptDBField) obj, null);
                    if (value == null || value.equals("")) {
                        value = obj.getInstName();
                    }
                } else {
                    value = obj.getInstName();
                }
            }
            lastValue = value;
            return value;
        }

        String value = null;
        if (currentProperty != null) {
            Object oValue = currentProperty.getValue();
            // Switches on the property's own type, so the override to type 3 in buildProperty does
            // not change how the value is read.
            switch (currentProperty.getPropType()) {
                case 0:
                    if (propName.equals("EmbeddedFonts")) {
                        value = currentProperty.toString();

                    }
                    break;
                case 1:
                    value = ((Boolean) oValue).toString();
                    break;
                case 2:
                    // A null colour reads as "Transparent"; otherwise "#" and six hex digits, for
                    // example "#ff0000" for opaque red.
                    value = (oValue == null) ? "Transparent" : ("#" + toHexColor((Color) oValue));
                    break;
                case 3:
                    value = ((JetEnumeration) currentProperty).getCurKey();
                    break;
                case 4:
                    // The unit string is parsed and truncated toward zero, so "12.7" gives 12
                    // before any conversion.
                    Integer size = new Integer(new Double(
                            ((JetUnitNumber) currentProperty).toUnitString()).intValue());
                    // Font sizes go from internal units to inches and then to points.
                    if (this.propName.indexOf("FontSize") != -1) {
                        if (size != null) {
                            value = String.valueOf(DHTMLUtil.convertInchToPt(
                                    Unit.convertUnitToInch(size.intValue())));
                        }
                    } else if (propName.indexOf("Margin") != -1) {
                        value = ((JetUnitNumber) currentProperty).getInspValue(0, 2);
                    } else if (propName.indexOf("Applet") != -1) {
                        value = ((JetUnitNumber) currentProperty).getInspValue(0, 2);
                        // An applet size of "0" is replaced by the enclosing report panel's applet
                        // width or height, found by walking up the parents. It is rounded to two
                        // decimals, so 1.234 inches becomes 123 and then 1.23.
                        if (value.equals("0")) {
                            JetRptReportPanel reportPanel = null;
                            Object parent = obj;
                            while (parent != null) {
                                if (parent instanceof JetRptReportPanel) {
                                    reportPanel = (JetRptReportPanel) parent;
                                    break;
                                } else {
                                    parent = ((JetObject) parent).getParent();
                                }
                            }
                            if (reportPanel != null) {
                                if (this.propName.indexOf("Width") != -1) {
                                    value = String.valueOf(
                                            Math.round(
                                                    Unit.convertUnitToInch(reportPanel.iNAppletWidth) * 100) / 100.0D);
                                } else {
                                    value = String.valueOf(
                                            Math.round(
                                                    Unit.convertUnitToInch(reportPanel.iNAppletHeight) * 100) / 100.0D);
                                }
                            }
                        }
                    } else {
                        if (size == null) {
                            value = "";
                        } else {
                            double d = Unit.convertUnitToInch(size.intValue());
                            // Other unit values are shown in inches rounded to two decimals, for
                            // example 2.456 becomes 246 and then 2.46.
                            value = String.valueOf(new Float(Math.round(d * 100)).floatValue() / 100);
                        }
                    }
                    break;
                case 5:
                case 11:
                    value = ((JetNumber) currentProperty).toUnitString();
                    break;
                case 6:
                    if (oValue == null && (currentProperty instanceof JetString)) {
                        oValue = ((JetString) currentProperty).get();
                    }
                    value = oValue == null ? "" : (String) oValue;
                    break;
                case 7:
                    value = oValue == null ? "" : (String) oValue;
                    break;
                case 8:
                case 13:
                    value = oValue == null ? "" :
                            ((oValue instanceof SubReportLinks) ? JetLink.getString(((SubReportLinks) oValue).rptName,
                                    ((SubReportLinks) oValue).links) : "");
                    break;
                case 9:
                    // An empty Vector yields null, and a non-empty one yields the property's
                    // toString.
                    value = (((Vector) oValue).size() > 0) ? (currentProperty.toString()) : null;
                    break;
                default:
                    break;
            }

            // save current value
            this.lastValue = value;

            // a bound property shows the name of what it is bound to
            if (currentProperty.isChangeByOther() || currentProperty.isChangeByBL()) {
                value = (currentProperty.isChangeByBL()) ? currentProperty.getChangeByBLName() :
                        currentProperty.getChangeByObject().toString();
            }
        }

        // "-1" stands for an empty value of the special properties.
        String[] sps = PropertyConstant.SPECIAL_VALUES;
        for (int i = 0; i < sps.length; i++) {
            if (propName.equals(sps[i])) {
                if (value.equals("-1") || value.equals("-1.0")) {
                    value = "";
                    break;
                }
            }
        }

        return value;
    }

    /**
     * Tries three message keys in turn, each time treating a null message or one starting with "?"
     * as missing: objName.propName.key, then objName.propName, then the key alone. Spaces in the
     * key become underscores. For example, when the class has no JDVALUES row, objName is "", and
     * the key "top left" of "Align" is first looked up as "Align.top_left".
     */
    private String localize(String key) {
        DHTMLClientService service = null;
        try {
            service = DHTMLServiceFactory.getDHTMLClientService();
        } catch (Exception e) {
            if (JDLog.isError(2)) JDLog.error(2, e);
            // Without a client service the key is returned exactly as given, untrimmed.
            return key;
        }
        PropertyMessageResourcesFactory factory = PropertyMessageResourcesFactoryUtils.getDhtmlResourceFactory(
                service.getDHTMLConfig().getUILanguage(sessionGuid, rptSet));

        String objClassName = this.targetObject.getClass().getName();
        String objName = lookupValue(PropertyConstant.JDVALUES, objClassName.trim());
        String propName = this.propName;
        String newKey = key.trim();
        String result = null;
        if (objName == null || propName == null || key == null) {
        } else {
            if (newKey.indexOf(' ') != -1) {
                newKey = newKey.replace(' ', '_');
            }

            StringBuffer sb = new StringBuffer(objName);
            sb.append(".").append(propName).append(".").append(newKey);
            String theKey = sb.toString();
            if (theKey.startsWith(".")) {
                theKey = theKey.substring(1);
            }
            result = (String) factory.getMessage(theKey);
            if (result == null || result.startsWith("?")) {
                sb.setLength(0);
                sb.append(objName).append(".").append(propName);
                result = (String) factory.getMessage(sb.toString());
                if (result == null || result.startsWith("?")) {
                    result = (String) factory.getMessage(newKey);
                }
            }
        }
        // When no message is found, the trimmed, underscored key is shown.
        return (result == null || result.startsWith("?")) ? newKey : result;
    }

    /**
     * Moves the first entry matching priority[0] or priority[1], ignoring case, to slot 0 and
     * fills the remaining slots with the other entries sorted by DHTMLUtil.sortArray using option.
     * When no entry matches, the whole list goes through sortArray. For example {"b","None","a"}
     * yields "None" first and then the sorted "a" and "b".
     */
    private String[] sortWithPriority(String[] list, int option, String[] priority) {
        if (list == null) {
            return null;
        }
        String[] result_temp = new String[list.length];
        String[] result = null;

        for (int i = 0; i < list.length; i++) {
            if ((list[i].equalsIgnoreCase(priority[0])) || (list[i].equalsIgnoreCase(priority[1]))) {
                result_temp[0] = list[i];
                break;
            }
        }

        if (result_temp[0] != null) {
            // Holds the entries that match no priority word, in their original order, before they
            // are sorted.
            String[] sort_list = new String[list.length - 1];
            int index = 0;
            for (int i = 0; i < list.length; i++) {
                boolean sorted = false;
                for (int j = 0; j < priority.length; j++) {
                    if (list[i].equalsIgnoreCase(priority[j])) {
                        sorted = true;
                    }
                }

                if (!sorted) {
                    sort_list[index] = list[i];
                    index++;
                }
            }

            sort_list = DHTMLUtil.sortArray(sort_list, option);
            for (int i = 0; i < sort_list.length; i++) {
                result_temp[i + 1] = sort_list[i];
            }

            result = result_temp;

        } else {
            result = DHTMLUtil.sortArray(list, option);
        }

        if (result_temp != null) {
            if (result_temp[0] != null) {
                return result_temp;
            }
        }

        return result;
    }

    /**
     * Returns column 1 of the first row whose column 0 equals property ignoring case, and "" when
     * none does. That "" makes localize build keys with a leading dot, which it strips.
     */
    private String lookupValue(String[][] res, String property) {
        for (int i = 0; i < res.length; i++) {
            if (res[i][0].equalsIgnoreCase(property)) {
                return res[i][1];
            }
        }
        return "";
    }

    /**
     * The column comes from the field or, for crosstab aggregate fields, from its aggregation
     * info. Returns the business display name of the first matching column in the nearest
     * enclosing component of the given types, or its mapping name when that display name is empty.
     * Returns null when no component is found, the lookup throws, or no column matches; a null
     * strAggValues selects the four default component types.
     */
    private String findDisplayName(String rptSet, String rptName, JetRptDBField field, String[] strAggValues) {
        String columnName = field.blColumnName.get();
        if (field instanceof JetRptCTAggField) {
            columnName = ((JetRptCTAggField) field).getAggInfo().blColumnName.get();
        }
        String[] componentTypes;
        if (strAggValues == null) {
            componentTypes = new String[]{"NewTable", "SectionObject", "CrossTab", "GroupPanel"};
        } else {
            componentTypes = strAggValues;
        }
        JetRptObject oComponent = RptToolkit.getCrosstabLevelComponentBySubObject(field, componentTypes);
        if (oComponent == null) {
            return null;
        }
        DHTMLService service = DHTMLService.getInstance();
        String componentName = oComponent.getInstName();
        DisplayNameInformation info;
        try {
            info = service.ds.getDisplayNameInfomationInComponent(rptSet, rptName, componentName, this.subReport);
        } catch (JRScheduleException e) {
            return null;
        }
        Vector vecDisplayNames = info.getDisplayNames();
        for (int i = 0; i < vecDisplayNames.size(); i++) {
            DisplayName name = (DisplayName) vecDisplayNames.get(i);
            String blColumn = name.getBlColumnName();
            if (blColumn != null && blColumn.equals(columnName)) {
                String displayName = name.getBlDisplayName();
                if (displayName != null && !displayName.equals("")) {
                    return displayName;
                } else {
                    return name.getMappingName();
                }
            }
        }
        return null;
    }

    private String toHexColor(Color color) {
        // getRGB packs alpha in the top byte, so for an opaque colour the hex string has eight
        // digits and dropping the first two leaves RRGGBB, as "ffff0000" becomes "ff0000".
        return Integer.toHexString(color.getRGB()).substring(2);
    }

    /**
     * The rules run in order, and most only set disabled to true; the "position" and depth rules
     * can also set it back to false, so a later rule's result wins for its property.
     */
    private void updateDisabled(JetObject obj, String propName) {
        if (propName.equals("position")) {
            // Position is editable only for children of a report body, text box, tabular cell or
            // paragraph replace element, and section objects in old reports stay disabled.
            boolean bIsOldReport = DHTMLService.getInstance().getDHTMLRptSheet(sessionGuid, rptSet, reportId).isOldReport();
            JetContainable parent = (obj.getParent() == null) ? null : obj.getParent();
            if (!((parent instanceof JetRptReportBody) || (parent instanceof JetRptTextBox) ||
                    (parent instanceof JetRptTabularCell) || (parent instanceof JetRptParaReplaceElement))) {
                disabled = true;
            } else {
                disabled = false;
                if (obj instanceof JetRptSectionObject && bIsOldReport) {
                    disabled = true;
                }
            }
        }

        if (propName.equals("CanCrossPage")) {
            if (targetObject instanceof JetRptPageHeaderPanel || targetObject instanceof JetRptPageFooterPanel) {
                disabled = true;
            }
        }

        if (targetObject instanceof JetRptField) {
            if (this.propName.equals("AutoFit") || this.propName.equals("WordWrap")) {
                // AutoFit and WordWrap are disabled unless the current renderer has type 0, and
                // AutoFit is also disabled for fields inside a crosstab.
                if (((JetRptField) targetObject).getJetRptMode().getCurrentRender().getRenderType() != 0)
                {
                    disabled = true;
                } else if (this.propName.equals("AutoFit")) {
                    if (targetObject.getParent() instanceof JetRptCTCrossTab) {
                        disabled = true;
                    }
                }
            }

            // Fields inside a crosstab cannot change their own width or height.
            if (targetObject.getParent() instanceof JetRptCTCrossTab) {
                if ((this.propName.equals("Width")) || (this.propName.equals("Height"))) {
                    disabled = true;
                }
            }
            if ((this.propName.equals("padding-top") || this.propName.equals("padding-bottom")
                    || this.propName.equals("padding-left") || this.propName.equals("padding-right"))
                    && (((JetRptField) targetObject).getJetRptMode().getCurrentRender().getRenderType() != 0)) {
                disabled = true;
            }
        }

        // Tables and tabulars also have their width and height disabled.
        if (this.propName.equals("Width") || this.propName.equals("Height")) {
            if ((targetObject instanceof JetRptNewTable))
            {
                disabled = true;
            }
            if ((targetObject instanceof JetRptTabular))
            {
                disabled = true;
            }
        }

        // value label positions are disabled for 3D charts
        if (this.propName.equals("ValueLabelPositionList") && (obj instanceof JetRptChartPaper)) {
            JetRptChartPlatform rcPlatform = (JetRptChartPlatform) obj.getParent();
            ChartDefinition chDef = rcPlatform.getChartDefinition();
            boolean flag3D = chDef.is3DEffect();
            if (flag3D) {
                disabled = true;
            }
        }

        // value label type and pie name are disabled for 3D charts
        if ((this.propName.equals("ValueLabelType") || this.propName.equals("ShowPieName")) && (obj instanceof JetRptChartPaper)) {
            JetRptChartPlatform rcPlatform = (JetRptChartPlatform) obj.getParent();
            ChartDefinition chDef = rcPlatform.getChartDefinition();
            boolean flag3D = chDef.is3DEffect();
            if (flag3D) {
                disabled = true;
            }
        }

        // check whether the depth effects are disabled
        if ((this.propName.equals("UseDepth") || this.propName.equals("BarDepth") || this.propName.equals("BarDepthDirection")) && (obj instanceof JetRptChartPaper)) {
            JetRptChartPlatform rcPlatform = (JetRptChartPlatform) obj.getParent();
            ChartDefinition chDef = rcPlatform.getChartDefinition();
            boolean flag3D = chDef.is3DEffect();
            if (flag3D) {
                disabled = true;
            } else // if it is a 2D effect
            {
                // In 2D, depth is disabled when any data set has primary type 4, or when one has
                // type 1 and there is more than one data set; for example, two data sets whose
                // first is type 1 disable it.
                ChartDataSetInfo[] oriSets = chDef.getChartDataSetInfos();
                disabled = false;
                for (int i = 0; i < oriSets.length; i++) {
                    int iChartType = ChartTypeInfo.getPrimType(oriSets[i].getChartType());
                    if (iChartType == 4) {
                        disabled = true;
                        break;
                    } else if ((iChartType == 1) && (oriSets.length > 1)) {
                        disabled = true;
                        break;
                    }

                }
            }
        }
    }

    /**
     * Reflects the last getValueList call, which sets 1 for fonts and 2 for string lists.
     */
    public int getStringType() {
        return this.stringType;
    }

    public void setStringType(int stringType) {
        this.stringType = stringType;
    }

    /**
     * Scans from the end, so the last case-insensitive match wins, for example index 1 for "a" in
     * {"A","a"}. When nothing matches the loop ends with i at -1, which is returned.
     */
    private int indexOfIgnoreCase(String[] array, String str) {
        int i;
        for (i = array.length - 1; i >= 0; i--) {
            if (array[i].equalsIgnoreCase(str)) {
                break;
            }
        }
        return i;
    }
}
