/*
 * Static helpers that turn a report's design service data into web-facing beans: filterable,
 * sortable and drill-to column lists, paged column values, and formatted or unformatted field
 * values. Most lookups first resolve the report or component through the DesignService, log any
 * JRScheduleException, and return an empty list, null or false rather than throwing. Column lists
 * come from the component's DisplayNameInformation, which decides both which names pass and
 * whether they are sorted by the given language. Value text moves through makeDbValue,
 * makeDbValueFormat and formatValue, which share the SQL-type switch and fixed date patterns.
 */
package jet.webreport.service;

import com.jinfonet.util.JDLog;

import java.io.UnsupportedEncodingException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import jet.api.CatalogAPI;
import jet.api.DHTMLDesigner;
import jet.api.Designer;
import jet.api.DesignerUserInfo;
import jet.connect.DbBigInt;
import jet.connect.DbBinary;
import jet.connect.DbBit;
import jet.connect.DbChar;
import jet.connect.DbColDesc;
import jet.connect.DbDate;
import jet.connect.DbDateTime;
import jet.connect.DbDecimal;
import jet.connect.DbDouble;
import jet.connect.DbInteger;
import jet.connect.DbReal;
import jet.connect.DbSmallInt;
import jet.connect.DbTime;
import jet.connect.DbTimestamp;
import jet.connect.DbTinyInt;
import jet.connect.DbValue;
import jet.controls.JetNumber;
import jet.report.JetRptCTAggField;
import jet.report.JetRptDBField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptSystemField;
import jet.reportset.DataSet;
import jet.reportset.JetRptReport;
import jet.rptservice.api.design.DesignService;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.DisplayName;
import jet.rptservice.design.DisplayNameInformation;
import jet.rptservice.util.ReportTools;
import jet.universe.businesslogic.DataElementInfo;
import jet.util.DbValueFormat;
import jet.util.ReportFormat;
import jet.webreport.CatalogInfo;
import jet.webreport.beans.FieldName;
import jet.webreport.beans.FieldValue;
import jet.webreport.beans.Name;
import jet.webreport.service.builder.ResourceTreeBuilder;
import jet.webreport.util.FileUtil;
import jet.webreport.util.StringUtil;
import jet.webreport.util.Tools;

import util.ConvertDbChar;

/**
 * Holds no state; every method is static and works only on its arguments and the service.
 */
public final class DataKit {

    /**
     * Returns null both when the report cannot be loaded and when no data set resolves for the
     * component.
     */
    public static String getDataSetNameByComponent(final DesignService service, final String reportName, final String ri,
            final String userid, final String objPath) {
        final DataSet ds = getDataSetByComponent(service, reportName, ri, userid, objPath);
        if(ds == null) {
            return null;
        }
        return ds.getName();
    }

    public static DataSet getDataSetByComponent(final DesignService service, final String reportName, final String ri,
            final String userid, final String objPath) {
        final JetRptReport rpt = getJetRptReport(service, reportName, ri, userid);
        if(rpt == null) {
            return null;
        }
        // The path is resolved against the whole report, so objPath must be a report-wide object
        // name.
        final JetRptObject obj = (JetRptObject) rpt.nameToObject(objPath);
        return getDataSetByJetRptObject(obj);
    }

    public static DataSet getDataSetByJetRptObject(JetRptObject obj) {
        return ReportTools.getDataSet(obj);
    }

    /**
     * Builds one FieldName per display name of the component, carrying type, precision, scale and
     * the format of the matching DB field. Any lookup failure yields an empty list, never null.
     */
    public static List getFilterableColumns(final DesignService service, final String rn, final String ri,
            final String userid, final String objPath, final int language) {
        final List retVal = new ArrayList();
        final JetRptReport rpt = getJetRptReport(service, rn, ri, userid);
        if(rpt == null) {
            return retVal;
        }
        // Decides below whether fields are matched by business-logic column names or by plain
        // column names.
        boolean isBC = isBC(service, rn, ri, userid, objPath);
        DisplayNameInformation dnInfo = null;
        try {
            dnInfo = service.getDisplayNameInfomationInComponent(rn, ri, objPath, userid);
        } catch (JRScheduleException e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
            return retVal;
        }
        if(dnInfo == null) {
            return retVal;
        }
        boolean actionLimitedByDisplayName = dnInfo.isActionLimitedByDisplayName();
        Vector displayNames = dnInfo.getDisplayNames();
        Iterator iter = displayNames.iterator();
        while(iter.hasNext()) {
            DisplayName dn = (DisplayName) iter.next();

            // The per-name filter flag is honoured only when the component limits actions by
            // display name; otherwise every name is listed.
            if(actionLimitedByDisplayName) {
                if(!dn.isCanFilter()) {
                    continue;
                }
            }

            // The label falls back from the display name to the business-logic display name, then
            // to the mapping name itself.
            String name = dn.getMappingName();
            int nameType = dn.getNameType();
            String dispname = dn.getDisplayName();
            if(dispname == null) {
                dispname = dn.getBlDisplayName();
            }
            if(dispname == null) {
                dispname = name;
            }
            FieldName fn = new FieldName(name, dispname);
            // Assumes both Precision and Scale properties are present as JetNumber.
            JetNumber number = (JetNumber) dn.getProperty("Precision");
            int precision = number.get();
            number = (JetNumber) dn.getProperty("Scale");
            int scale = number.get();

            fn.setSqlType(dn.getSqlType());
            fn.setPrecision(precision);
            fn.setScale(scale);
            String formatPattern = null;
            // Searches the whole report tree from its root for the first DB field whose resolved
            // column name equals this name, ignoring case; without a match the format pattern
            // stays null.
            JetRptDBField dbf = getJetRptDBField(service, rn, ri, userid, objPath, rpt, name, isBC);
            if(dbf != null) {
                formatPattern = (String) dbf.getPropertyByName("Format").getObject();
            }
            fn.setFormatPattern(formatPattern);
            // keep exactly one of the DB field (1), formula (2) and summary (4) bits
            int fieldType = fn.getFieldType();
            if(nameType == DisplayName.NAME_TYPE_DBFIELD) {
                fieldType = (fieldType & ~(FieldName.FORMULA | FieldName.SUMMARY) | FieldName.DBFIELD);
            } else if(nameType == DisplayName.NAME_TYPE_FORMULA) {
                fieldType = (fieldType & ~(FieldName.DBFIELD | FieldName.SUMMARY) | FieldName.FORMULA);
            } else if(nameType == DisplayName.NAME_TYPE_SUMMARY) {
                fieldType = (fieldType & ~(FieldName.FORMULA | FieldName.DBFIELD) | FieldName.SUMMARY);
            }
            fn.setFieldType(fieldType);
            // A name already in the list, as judged by FieldName equality, is skipped, so the
            // first occurrence wins.
            if(retVal.indexOf(fn) == -1) {
                retVal.add(fn);
            }
        }

        // Without alphabetic order the list keeps the order of the display names.
        if(dnInfo.isAlphabeticOrder()) {
            return Tools.sort(retVal, language, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return ((FieldName) o1).compareTo((FieldName) o2);
                }
            });
        }
        return retVal;
    }

    /**
     * Same shape as getFilterableColumns, but filters on sortability and sets no format pattern.
     */
    public static List getSortableColumns(final DesignService service, final String rn, final String ri,
            final String userid, final String objPath, final int language) {
        final List retVal = new ArrayList();
        JetRptObject obj;
        try {
            obj = service.getObjectByInstName(rn, ri, objPath, userid);
        } catch (JRScheduleException e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
            return retVal;
        }
        // Group panels decide sortability per field through the service instead of the display
        // name's own flag.
        boolean isGroupPanel = obj instanceof JetRptGroupPanel;
        DisplayNameInformation dnInfo = null;
        try {
            dnInfo = service.getDisplayNameInfomationInComponent(rn, ri, objPath, userid);
        } catch (JRScheduleException e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
            return retVal;
        }
        if(dnInfo == null) {
            return retVal;
        }
        boolean actionLimitedByDisplayName = dnInfo.isActionLimitedByDisplayName();
        Vector displayNames = dnInfo.getDisplayNames();
        Iterator iter = displayNames.iterator();
        while(iter.hasNext()) {
            DisplayName dn = (DisplayName) iter.next();
            String name = dn.getMappingName();
            int nameType = dn.getNameType();
            boolean canSort = dn.isCanSort();
            // On a group panel, summaries and formulas always count as sortable; other names need
            // canSortOnGroup to agree.
            if(isGroupPanel) {
                try {
                    canSort = service.canSortOnGroup(rn, ri, name, objPath, userid)
                            || nameType == DisplayName.NAME_TYPE_SUMMARY
                            || nameType == DisplayName.NAME_TYPE_FORMULA;
                } catch (JRScheduleException e) {
                    if (JDLog.isError(2)) {
                        JDLog.error(2, e);
                    }
                    // A failed group check drops the column even when actions are not limited by
                    // display name.
                    continue;
                }
            }
            if(actionLimitedByDisplayName) {
                if(!canSort) {
                    continue;
                }
            }
            String dispname = dn.getDisplayName();
            if(dispname == null) {
                dispname = dn.getBlDisplayName();
            }
            if(dispname == null) {
                dispname = name;
            }
            FieldName fn = new FieldName(name, dispname);
            JetNumber number = (JetNumber) dn.getProperty("Precision");
            int precision = number.get();
            number = (JetNumber) dn.getProperty("Scale");
            int scale = number.get();

            fn.setSqlType(dn.getSqlType());
            fn.setPrecision(precision);
            fn.setScale(scale);
            // keep exactly one of the DB field (1), formula (2) and summary (4) bits
            int fieldType = fn.getFieldType();
            if(nameType == DisplayName.NAME_TYPE_DBFIELD) {
                fieldType = (fieldType & ~(FieldName.FORMULA | FieldName.SUMMARY) | FieldName.DBFIELD);
            } else if(nameType == DisplayName.NAME_TYPE_FORMULA) {
                fieldType = (fieldType & ~(FieldName.DBFIELD | FieldName.SUMMARY) | FieldName.FORMULA);
            } else if(nameType == DisplayName.NAME_TYPE_SUMMARY) {
                fieldType = (fieldType & ~(FieldName.FORMULA | FieldName.DBFIELD) | FieldName.SUMMARY);
            }
            fn.setFieldType(fieldType);
            if(retVal.indexOf(fn) == -1) {
                retVal.add(fn);
            }
        }
        if(dnInfo.isAlphabeticOrder()) {
            return Tools.sort(retVal, language, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return ((FieldName) o1).compareTo((FieldName) o2);
                }
            });

        }
        return retVal;
    }

    /**
     * Component kinds searched among the children of the drill source.
     */
    private final static String[] COMPONENT_TYPES=new String[]{"CTHdDBField","GroupPanel","TableGroup"};
    /**
     * Lists the business-logic names available for drilling as Name beans, always sorted for the
     * language.
     */
    public static List getDrillToDimensions(final DesignService service, final String rn, final String ri,
            final String userid, final String objPath, final int language) {
        final List retVal = new ArrayList();
        JetRptObject obj;
        try {
            obj = service.getObjectByInstName(rn, ri, objPath, userid);
            // When the object has a child of one of COMPONENT_TYPES, the first such child replaces
            // it as the drill source.
            List coms=ComponentKit.getMatchedChildComponents(null, obj, COMPONENT_TYPES);
            if(coms.size()>0)
                obj=service.getObjectByInstName(rn, ri, ((Name)coms.get(0)).getName(), userid);
        } catch (JRScheduleException e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
            return retVal;
        }
        // Maps each available name to its display text; a null table means no dimensions.
        final Hashtable bl = service.getAvailableDrillBLName(rn, ri, obj);
        if(bl == null) {
            return retVal;
        }
        Iterator iter = bl.keySet().iterator();
        while(iter.hasNext()) {
            String key = (String) iter.next();
            String value = (String) bl.get(key);
            retVal.add(new Name(key, value));
        }
        // Sorting gives a stable order, since the Hashtable's key order is unspecified.
        return Tools.sort(retVal, language, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((Name) o1).compareTo((Name) o2);
            }
        });
    }

    /**
     * Fetches a page of distinct values for a column, either the current or the original value
     * list, and wraps each value with its formatted display text.
     */
    public static List getColumnValues(final DesignService service, final String rn, final String ri,
            final String userid, final String objPath, FieldName fn, final Locale locale, final String encoding,
            final int start, final int numVals, boolean isReturnCurrValueList) {

        final List retVal = new ArrayList();
        String fci = fn.getName();
        String format = fn.getFormatPattern();
        List vlist = null;
        try {
        	if (isReturnCurrValueList)
                vlist = service.getCurrentValueListForComp(rn, ri, objPath, fci, start, numVals, userid);
            else

        	vlist = service.getOriginalValueListForComp(rn, ri, objPath, fci, start, numVals, userid);
        } catch (JRScheduleException e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
            return retVal;
        }
        // Entries 0 and 1 carry paging metadata, so fewer than two entries means nothing usable
        // came back.
        if(vlist == null || vlist.size() < 2) {
            return retVal;
        }
        // entries 0 and 1 carry metadata; the values start at index 2
        int size = vlist.size();
        Object ds = vlist.get(0);
        // A first entry of "0" with a non-zero start retries the request from the first value.
        if("0".equals(ds) && start != 0) {
            return getColumnValues(service, rn, ri, userid, objPath, fn, locale, encoding, 0, numVals,
                    isReturnCurrValueList);
        }

        DbValue value;
        // Only metadata came back: entry 1 holds the value count n, and a start beyond it is
        // pulled back to the last page.
        if(size == 2) {
            String sn = (String) vlist.get(1);
            int n = Integer.parseInt(sn);
            if(n != 0 && start != 0) {
                if(start >= n) {
                    // For n = 50, numVals = 20 and start = 60 the retry starts at 31; a negative
                    // result is clamped to 0.
                    int i = n - numVals + 1;
                    return getColumnValues(service, rn, ri, userid, objPath, fn, locale, encoding, (i < 0) ? 0 : i,
                            numVals, isReturnCurrValueList);
                }
            }
            return retVal;
        }
        DbValueFormat one_format = null;
        // One format is built from the first value's SQL type and reused for every value, so the
        // list is assumed to share one type.
        value = (DbValue) vlist.get(2);
        one_format = makeDbValueFormat(value.getSqlType(), format, locale);
        // Each FieldValue holds a one-element real array and a one-element display array.
        for(int j = 2; j < size; ++j) {
            value = (DbValue) vlist.get(j);
            String realValue = value.toString();
            String dispValue = formatValue(value, one_format, format, locale, encoding);
            FieldValue fval=new FieldValue();
            fval.setMultiRealValue(new String[]{realValue});
            fval.setMultiDispValue(new String[]{dispValue});
            retVal.add(fval);
        }
        return retVal;
    }

    /**
     * Any exception from the service is logged and reported as false.
     */
    public static boolean isBC(final DesignService service, final String rn, final String ri, final String userid,
            final String objPath) {

        boolean retval = false;
        try {
        	retval = service.isBaseOnBusinessLogic(rn,ri,userid,objPath);
        } catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
        }
        return retval;
    }

    /**
     * Returns true when the component already is business-logic based, or when it can be converted
     * and the conversion is requested.
     */
    public static boolean convertToBC(final DesignService service, final String rn, final String ri,
            final String userid, final String objPath) {
        boolean isBC = isBC(service, rn, ri, userid, objPath);

        try {
            if(!isBC) {
                isBC = service.canConvertToRC(rn, ri, objPath, userid);
                if(isBC) {
                    service.toBusinessCubeComp(rn, ri, objPath, userid);
                }
            }
        } catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
            // An exception at any point, including during the conversion itself, reports false.
            isBC = false;
        }
        return isBC;
    }

    /**
     * Rebuilds a typed DbValue from the text and delegates to the DbValue overload.
     */
    public static String formatValue(int sqlType, int precision, int scale, String value, String formatPattern,
            Locale locale, String encoding) {
        // A pattern equal to this exact literal returns the input text untouched.
        if(formatPattern != null && "XXXXXXXXX...".equals(formatPattern)) {
            return value;
        }
        DbValueFormat one_format;
        one_format = makeDbValueFormat(sqlType, formatPattern, locale);
        DbValue dvalue = makeDbValue(sqlType, precision, scale, value, locale);
        return formatValue(dvalue, one_format, formatPattern, locale, encoding);
    }

    /**
     * With a format, character values are first converted through the given encoding and the
     * format is applied only if that gives nothing. Without one, date, time and timestamp values
     * use fixed patterns and other types use their plain string form.
     */
    public static String formatValue(DbValue value, DbValueFormat one_format, String format, Locale locale,
            String encoding) {
        String val = null;
        if(one_format != null) {
            // An unsupported encoding is not an error; it just leaves val null for the format to
            // handle.
            if(value instanceof DbChar) {
                DbChar dc = (DbChar) value;
                try {
                    val = ConvertDbChar.getConvertedString(dc, encoding);
                } catch (UnsupportedEncodingException e) {
                    // fall back to the format below
                }
            }
            if(null == val) {
                val = one_format.format(value);
            }
            return val;
        } else {
            // Date, time and timestamp fall back to yyyy-MM-dd, HH:mm:ss.SSS and yyyy-MM-dd
            // HH:mm:ss.SSS.
            int sqlType = value.getSqlType();
            switch(sqlType) {
            case Types.DATE:
                DbDate date = ((DbDate) value);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                val = sdf.format(date.getDate());
                break;
            case Types.TIME:
                DbTime time = ((DbTime) value);
                SimpleDateFormat ts = new SimpleDateFormat("HH:mm:ss.SSS");
                val = ts.format(time.getTime());
                break;
            case Types.TIMESTAMP:
                DbTimestamp timestamp = ((DbTimestamp) value);
                SimpleDateFormat tsp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                val = tsp.format(timestamp.getTimestamp());
                break;
            // Retries with the default locale when a pattern exists but no format was built; the
            // recursion ends once a format is found.
            default:
                if(format != null) {
                    Locale ld = (locale == null) ? Locale.getDefault() : locale;
                    DbValueFormat df = makeDbValueFormat(sqlType, format, ld);
                    if(df != null) {
                        val = formatValue(value, df, format, ld, encoding);
                    }
                }
                break;
            }
            if(val == null) {
                val = value.toString();
            }
            return val;
        }

    }

    /**
     * A null pattern gives a null format, which callers treat as "no formatting".
     */
    public static DbValueFormat makeDbValueFormat(int sqlType, String format, Locale locale) {
        if(format == null) {
            return null;
        }
        return ReportFormat.getOneFormat(sqlType, format, locale);
    }

    /**
     * Creates an empty DbValue subclass for the SQL type, fills it from the locale-unformatted
     * text and attaches a column descriptor with the given precision and scale.
     */
    public static DbValue makeDbValue(int sqlType, int precision, int scale, String value, Locale locale) {
        String dv = null;
        DbColDesc dcd = new DbColDesc();
        dcd.setSqlType(sqlType);
        dcd.precision = precision;
        dcd.scale = scale;
        DbValue dvalue;
        // The JDBC type picks the DbValue subclass; CHAR-like and unknown types both become
        // DbChar.
        switch(sqlType) {
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
        case Types.CLOB:
            dvalue = new DbChar();
            break;
        case Types.BIGINT:
            dvalue = new DbBigInt();
            break;
        case Types.BINARY:
        case Types.LONGVARBINARY:
        case Types.BLOB:
            dvalue = new DbBinary();
            break;
        case Types.BIT:
            dvalue = new DbBit();
            break;
        case Types.TINYINT:
            dvalue = new DbTinyInt();
            break;
        case Types.SMALLINT:
            dvalue = new DbSmallInt();
            break;
        case Types.INTEGER:
            dvalue = new DbInteger();
            break;
        case Types.FLOAT:
        case Types.REAL:
            dvalue = new DbReal();
            break;
        case Types.DOUBLE:
            dvalue = new DbDouble();
            break;
        case Types.DECIMAL:
        case Types.NUMERIC:
            dvalue = new DbDecimal();
            break;
        case Types.DATE:
            dvalue = new DbDate();
            break;
        case Types.TIME:
            dvalue = new DbTime();
            break;
        case Types.TIMESTAMP:
            dvalue = new DbTimestamp();
            break;
        default:
            dvalue = new DbChar();
            break;
        }
        // Text that cannot be unformatted is used as given.
        try {
            dv = StringUtil.unformat(sqlType, value, locale);
        } catch (ParseException e) {
            dv = value;
        }
        SimpleDateFormat one_format = null;
        // Only date and time types are parsed as dates, with the same fixed patterns formatValue
        // uses to print them.
        switch(sqlType) {
        case Types.TIMESTAMP:
            one_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale);
            break;
        case Types.DATE:
            one_format = new SimpleDateFormat("yyyy-MM-dd", locale);
            break;
        case Types.TIME:
            one_format = new SimpleDateFormat("HH:mm:ss.SSS", locale);
            break;
        default:
        }
        // A date that fails to parse is logged and the value is left unset rather than rejected.
        if(one_format != null) {
            try {
                Date date = one_format.parse(dv);
                ((DbDateTime) dvalue).set(date.getTime());
            } catch (ParseException e) {
                if (JDLog.isError(2)) {
                    JDLog.error(2, e);
                }
            }
        } else {
            dvalue.setValue(dv);
        }
        // The descriptor is attached last, after the value has been set.
        dvalue.setColDesc(dcd);
        return dvalue;
    }

    /**
     * Returns null when the service fails, logging the error.
     */
    public static JetRptReport getJetRptReport(final DesignService service, final String reportName, final String ri, final String userid) {
        try {
            return service.getReport(reportName, ri, userid);
        } catch (JRScheduleException e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first DB field whose resolved column name matches fn, ignoring
     * case. Containers recurse into their JetRptObject children; system fields are compared but
     * never returned.
     */
    public static JetRptDBField getJetRptDBField(final DesignService service, final String rn, final String ri,
            final String userid, final String objPath, JetRptObject obj, String fn, boolean isBC) {
        JetRptDBField retVal = null;
        // Any object that is neither a DB field nor a system field is treated as a container.
        if(!(obj instanceof JetRptDBField) && !(obj instanceof JetRptSystemField)) {
            Vector children = obj.getChildren();
            if(children == null) {
                return null;
            }
            Iterator iter = children.iterator();
            Object child;
            while(iter.hasNext()) {
                child = iter.next();
                if(!(child instanceof JetRptObject)) {
                    continue;
                }
                retVal = getJetRptDBField(service, rn, ri, userid, objPath, (JetRptObject) child, fn, isBC);
                if(retVal != null) {
                    return retVal;
                }
            }
        } else {
            String name = getFieldColumnName(service, rn, ri, userid, objPath, obj, isBC);
            // Only a real DB field is returned, even if a system field's name matches.
            if(name.equalsIgnoreCase(fn) && obj instanceof JetRptDBField) {
                return (JetRptDBField) obj;
            }
        }
        return null;

    }

    /**
     * Resolves the name used to match a field: the presentation name for system fields, the
     * business-logic column mapped through its referenced data element when isBC, otherwise the
     * plain column name. Returns an empty string when no case applies.
     */
    private static String getFieldColumnName(final DesignService service, final String rn, final String ri,
            final String userid, final String objPath, JetRptObject obj, boolean isBC) {
        String name = "";
        if(obj instanceof JetRptSystemField) {
            try {
                name = JetRptSystemField.getPresentationName(((JetRptSystemField) obj).getFieldType());
            } catch (Exception e) {
                if (JDLog.isError(2)) {
                    JDLog.error(2, e);
                }
            }
        } else if(isBC) {
            if(obj instanceof JetRptCTAggField) {
                name = ((JetRptCTAggField) obj).getAggInfo().blColumnName.get();
            } else if(obj instanceof JetRptDBField) {
                name = (String) ((JetRptDBField) obj).blColumnName.getValue();
            }
            try {
                // When the service has a referenced data element, its mapping name replaces the
                // business-logic column name; otherwise that name is kept.
                DataElementInfo rde = (DataElementInfo) service.getRefDataElement(rn,ri,objPath,name,userid);
                if (rde!= null) {
                    name = rde.getRefMappingName();
                }

            } catch (Exception e) {
                if (JDLog.isError(2)) {
                    JDLog.error(2, e);
                }
            }
        } else {
            if(obj instanceof JetRptCTAggField) {
                name = ((JetRptCTAggField) obj).getAggInfo().field.get();
            } else if(obj instanceof JetRptDBField) {
                name = (String) ((JetRptDBField) obj).columnName.getValue();
            }
        }
        return name;

    }

    /**
     * Turns display text back into raw value text. It tries the pattern-based parse first, then
     * the locale-only unformat, and finally returns the input unchanged.
     */
    public static String unformatValue(int sqlType, int precision, int scale, String value, String formatPattern,
            Locale locale, String encoding) {
        if(formatPattern != null && "XXXXXXXXX...".equals(formatPattern)) {
            return value;
        }
        DbValueFormat oformat;
        oformat = makeDbValueFormat(sqlType, formatPattern, locale);
        // The format parses the text into a fresh DbValue, whose string form becomes the raw
        // value.
        if(oformat != null) {
            DbValue dvalue = makeDbValue(sqlType, precision, scale, value, locale);
            try {
                oformat.parse(dvalue, value);
                return dvalue.toString();
            } catch (ParseException e) {
                // fall back to the plain unformat below
            }
        }
        // Used when there is no pattern or the pattern parse fails.
        try {
            return StringUtil.unformat(sqlType, value, locale);
        } catch (ParseException e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
        }
        return value;
    }

    /**
     * Builds catalog info whose data-source tree comes from the catalog directory.
     */
    public static CatalogInfo getCatalogInfo(final CatalogAPI catalogAPI, final String dir) {
        final CatalogInfoImpl catalogInfo = new CatalogInfoImpl();
        catalogInfo.setDataSourcesTree(new ResourceTreeBuilder().buildCatalogDSTree(catalogAPI, dir));
        return catalogInfo;
    }

    /**
     * Builds catalog info whose data-source tree comes from the report's own data sources.
     */
    public static CatalogInfo getCatalogInfo(final DesignService service, final String reportName, final String ri,
            final String userid) {
        final CatalogInfoImpl catalogInfo = new CatalogInfoImpl();
        catalogInfo.setDataSourcesTree(new ResourceTreeBuilder().buildReportDSTree(reportName, ri, userid));
        return catalogInfo;
    }

    /**
     * Returns null if the designer cannot be created for the path.
     */
    public static Designer getDesigner(String fullPath) {
        DHTMLDesigner designer=null;
        final DesignerUserInfo userInfo = new DesignerUserInfo("YOUR_DESIGNER_KEY", null);
        try {
        	// The full path is split into its directory and file name for the designer
        	// constructor.
        	final String filePath=FileUtil.getFilePath(fullPath);
        	final String fileName=FileUtil.getFileName(fullPath);
            designer = new DHTMLDesigner(filePath,fileName, userInfo);
        } catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
        }
        return designer;
    }

    /**
     * Index 0 of the result is always null. With no user, the sub-engine keywords follow it, so
     * two keywords give a three-element array; with a user, the result is {null, userid}.
     */
    public static String[] getReportEngineKeys(final DesignService service, final String reportName, final String ri,
            final String userid) {
        String[] keys = null;
        if(userid == null) {
            String[] svcs = null;
            try {
                svcs = service.getSubEngineKeyword(reportName, ri);
            } catch (JRScheduleException e) {
                if (JDLog.isError(2)) {
                    JDLog.error(2, e);
                }
            }
            if(svcs != null) {
                int numKeys = svcs.length;
                keys = new String[numKeys + 1];
                System.arraycopy(svcs, 0, keys, 1, numKeys);
            }
        }
        // Covers both a given user and a failed or empty keyword lookup, which leaves just {null}.
        if(keys == null) {
            keys = (userid != null) ? (new String[] { null, userid }) : (new String[] { null });
        }
        return keys;
    }

    /**
     * True when at least one business-logic name has a non-empty entry in the map the service
     * fills.
     */
    public static boolean hasBusinessLogic(final DesignService service, final String reportName) {
        boolean hasBL = false;
        Map m = new HashMap();
        List lst = null;
        try {
            // The service fills m, keyed by business-logic name, with a Vector per name; any
            // exception reports false.
            lst = service.getAllBLNames(reportName, m);
        } catch (Exception e) {
            if (JDLog.isError(2)) {
                JDLog.error(2, e);
            }
            return hasBL;
        }
        Iterator it = lst.iterator();
        while(it.hasNext()) {
            String key = (String) it.next();
            Vector vec = (Vector) m.get(key);
            if(vec != null && vec.size() > 0) {
                hasBL = true;
                break;
            }
        }
        return hasBL;
    }

}
