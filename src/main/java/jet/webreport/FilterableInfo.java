package jet.webreport;

import java.util.Collection;

/**
 * Interface which should support formula columns.
 */

public interface FilterableInfo {

    /** Get report component name */
    String getName();

    /** Get display name of componentt */
    String getDispName();

    /** Get all field names */
    Collection getAllColumnNames();

    /** Get filter expressions */
    Collection getAllExpressions();

    /** Get filter expressions for display */
    Collection getAllExpressionsString();
}
