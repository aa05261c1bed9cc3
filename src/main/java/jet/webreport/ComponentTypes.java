/*
 * Names the report component types as string constants and groups them into fixed sets by
 * capability: sorting and top-N on the component or in its detail context, filtering, searching
 * and drilling. The static block builds the sets once. Each accessor returns its set object itself
 * rather than a copy, so a caller that changes one changes it for every later caller.
 */
package jet.webreport;

import java.util.HashSet;
import java.util.Set;

/**
 * 报表组件可以支持的动作以及报表组件的类型常量定义
 */

public class ComponentTypes {

    /** Panel type */
    public final static String TYPE_PAGEPANEL = "PagePanel";
    /** N维表类型。 */
    public final static String TYPE_CROSSTAB = "CTCrossTab";
    /** 图表对象的类型 */
    public final static String TYPE_CHART = "ChartPlatform";
    /** 报表类型。*/
    public final static String TYPE_TABLE = "Table";
    /** 表体部分(含单元格)。*/
    public final static String TYPE_TABLEDETAIL = "TableDetail";
    /** 页眉部分(含单元格)。*/
    public final static String TYPE_TABLEHEADER = "TableHeader";
    /** 页脚部分(含单元格)。*/
    public final static String TYPE_TABLEFOOTER = "TableFooter";
    /** 表体部分。*/
    public final static String TYPE_GROUPPANEL = "GroupPanel";
    /**
     * Group header and footer support sort and top-N on their own but are in neither context set,
     * while the detail panel is only in the two context sets.
     */
    public final static String TYPE_GROUPHEADER = "GroupHeaderPanel";
    public final static String TYPE_GROUPFOOTER = "GroupFooterPanel";
    public final static String TYPE_DETAILPANEL = "DetailPanel";
    /** Object of sections. */
    public final static String TYPE_SECTION = "SectionObject";
    /** Header of section. */
    public final static String TYPE_SECTIONHEADER = "SectionPageHeader";
    /** Footer of section. */
    public final static String TYPE_SECTIONFOOTER = "SectionPageFooter";
    /** New style table definition */
    public final static String TYPE_NEWTABLE = "NewTable";

    /** Unknow component type. */
    public final static String TYPE_UNKNOWN = "UNKNOWN";

    /**
     * Holds every type constant above except TYPE_UNKNOWN.
     */
    private final static HashSet SUPPORTED_TYPES = new HashSet();


    /**
     * SORT_TYPES and CONTEXT_SORT_TYPES share group panel, section and new table. Only the context
     * set adds detail panel and table detail, and only the other adds group header and footer.
     */
    private final static HashSet SORT_TYPES;
    private final static HashSet CONTEXT_SORT_TYPES;

    /**
     * Filtering covers section, new table, crosstab and chart, and the search set is the section
     * and new table part of it.
     */
    private final static HashSet FILTER_TYPES;

    private final static HashSet SEARCH_TYPES;

    /**
     * TOP_N_TYPES has the same members as SORT_TYPES, and CONTEXT_TOP_N_TYPES is
     * CONTEXT_SORT_TYPES without table detail, yet each is a separate set object.
     */
    private final static HashSet TOP_N_TYPES;
    private final static HashSet CONTEXT_TOP_N_TYPES;

    /**
     * Section and new table are in every capability set, while page panel, table, table header and
     * footer, and section header and footer are in none.
     */
    private final static HashSet DRILL_TYPES;

    static {
        SUPPORTED_TYPES.add(TYPE_PAGEPANEL);
        SUPPORTED_TYPES.add(TYPE_CROSSTAB);
        SUPPORTED_TYPES.add(TYPE_CHART);

        SUPPORTED_TYPES.add(TYPE_TABLE);
        SUPPORTED_TYPES.add(TYPE_TABLEDETAIL);
        SUPPORTED_TYPES.add(TYPE_TABLEHEADER);
        SUPPORTED_TYPES.add(TYPE_TABLEFOOTER);
        SUPPORTED_TYPES.add(TYPE_GROUPPANEL);
        SUPPORTED_TYPES.add(TYPE_GROUPHEADER);
        SUPPORTED_TYPES.add(TYPE_GROUPFOOTER);

        SUPPORTED_TYPES.add(TYPE_DETAILPANEL);

        SUPPORTED_TYPES.add(TYPE_SECTION);
        SUPPORTED_TYPES.add(TYPE_SECTIONHEADER);
        SUPPORTED_TYPES.add(TYPE_SECTIONFOOTER);

        SUPPORTED_TYPES.add(TYPE_NEWTABLE);

        SORT_TYPES = new HashSet();
        SORT_TYPES.add(TYPE_GROUPHEADER);
        SORT_TYPES.add(TYPE_GROUPFOOTER);
        SORT_TYPES.add(TYPE_GROUPPANEL);
        SORT_TYPES.add(TYPE_SECTION);
        SORT_TYPES.add(TYPE_NEWTABLE);

        CONTEXT_SORT_TYPES = new HashSet();
        CONTEXT_SORT_TYPES.add(TYPE_GROUPPANEL);
        CONTEXT_SORT_TYPES.add(TYPE_SECTION);
        CONTEXT_SORT_TYPES.add(TYPE_NEWTABLE);
        CONTEXT_SORT_TYPES.add(TYPE_DETAILPANEL);
        CONTEXT_SORT_TYPES.add(TYPE_TABLEDETAIL);

        FILTER_TYPES = new HashSet();
        FILTER_TYPES.add(TYPE_SECTION);
        FILTER_TYPES.add(TYPE_NEWTABLE);
        FILTER_TYPES.add(TYPE_CROSSTAB);
        FILTER_TYPES.add(TYPE_CHART);

        SEARCH_TYPES = new HashSet();
        SEARCH_TYPES.add(TYPE_SECTION);
        SEARCH_TYPES.add(TYPE_NEWTABLE);

        TOP_N_TYPES = new HashSet();
        TOP_N_TYPES.add(TYPE_GROUPPANEL);
        TOP_N_TYPES.add(TYPE_GROUPHEADER);
        TOP_N_TYPES.add(TYPE_GROUPFOOTER);
        TOP_N_TYPES.add(TYPE_SECTION);
        TOP_N_TYPES.add(TYPE_NEWTABLE);

        CONTEXT_TOP_N_TYPES = new HashSet();
        CONTEXT_TOP_N_TYPES.add(TYPE_GROUPPANEL);
        CONTEXT_TOP_N_TYPES.add(TYPE_DETAILPANEL);
        CONTEXT_TOP_N_TYPES.add(TYPE_SECTION);
        CONTEXT_TOP_N_TYPES.add(TYPE_NEWTABLE);

        DRILL_TYPES = new HashSet();
        DRILL_TYPES.add(TYPE_CROSSTAB);
        DRILL_TYPES.add(TYPE_NEWTABLE);
        DRILL_TYPES.add(TYPE_SECTION);

    }
    /** Return supported component types. */
    public static Set supportedTypes() {
        // Membership is tested by string equality, so any of the type constants above can be
        // passed to contains on the returned set.
        return SUPPORTED_TYPES;
    }
    /** Return types who can sort state. */
    public static Set canSortTypes() {
        return SORT_TYPES;
    }
    /** Return types who can sort in detail. */
    public static Set canContextSortTypes() {
        return CONTEXT_SORT_TYPES;
    }
    /** Return types who can filter state. */
    public static Set canFilterTypes() {
        return FILTER_TYPES;
    }
    /** Return types who can search state. */
    public static Set canSearchTypes() {
        return SEARCH_TYPES;
    }
    /** Return types who can top N state. */
    public static Set canTopNTypes() {
        return TOP_N_TYPES;
    }
    /** Return types who can top N in detail. */
    public static Set canContextTopNTypes() {
        return CONTEXT_TOP_N_TYPES;
    }
    /** Return types who can drill state. */
    public static Set canDrillTypes() {
        return DRILL_TYPES;
    }

}
