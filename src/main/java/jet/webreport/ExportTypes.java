package jet.webreport;

/**
 * 导出文档类型的定义
 */

public final class ExportTypes {

    /**
     * key是指定导出类型的关键字
     */
    public static final String KEY_EXPORT_TYPE = "option_format";


    /** Export type: html. */
    public static final int EXPORT_TYPE_HTML = 0;
    /** Export type: dhtml. */
    public static final int EXPORT_TYPE_DHTML = 1;
    /** Export type: pdf. */
    public static final int EXPORT_TYPE_PDF = 2;
    /** Export type: ps. */
    public static final int EXPORT_TYPE_PS = 3;
    /** Export type: rtf. */
    public static final int EXPORT_TYPE_RTF = 4;
    /** Export type: text. */
    public static final int EXPORT_TYPE_TEXT = 5;
    /** Export type: xls. */
    public static final int EXPORT_TYPE_XLS = 6;
    /** Export type: xml. */
    public static final int EXPORT_TYPE_XML = 7;
    /** Export type: printer. */
    public static final int EXPORT_TYPE_PRINTER = 8;
    /** Export type: mail. */
    public static final int EXPORT_TYPE_MAIL = 9;
    /** Export type: fax. */
    public static final int EXPORT_TYPE_FAX = 10;


}
