package jet.webreport;

/**
 * ActionResult represents Action processing result.
 */

public interface ActionResult {

    /**
     * Error Codes
     */
    int ERROR_OK = 0;

    /**
     * Return type normal info message, messages stored in hashtable.
     */
    int TYPE_INFO = 0;
    /**
     * Return type common data, data stored in byte array.
     */
    int TYPE_DATA = 1;
    /**
     * return type file path, file path returned by string.
     */
    int TYPE_FILE = 2;
    /**
     * Return type report component information, objects are returned by ActionResult.getResultByKey( key ) method automatically.
     */
    int TYPE_OBJS = 3;

    // /////////////////////////////////////////////
    //
    // Keys for TYPE_INFO results.
    // if a TYPE_INFO result has many informations, it can use the following keys.
    //
    // //////////////////////////////////////////
    /**
     * the key of messages.
     */
    String KEY_MSGS = "msgs";
    /**
     * the key of data.
     */
    String KEY_DATA = "data";
    /**
     * the key of file path.
     */
    String KEY_FILE = "file";

    /**
     * Get error code if exceptions during processing ation.
     */
    int getErrorCode();

    /**
     * Get catched exceptions message if exceptions during processing ation.
     */
    String getErrorMessage();

    /**
     * Get current report channel ID.
     */
    String getChannelID();

    /**
     * Get result type.
     *@return TYPE_DATA:data, TYPE_FILE:file path, TYPE_INFO: information message, TYPE_OBJS: report component list
     */
    int getResultType();

    /**
     * Get result data
     */
    byte[] getResultData();

    /**
     * Get result file path
     */
    String getResultFile();

    /**
     * Get result by keys.
     */
    Object getResultByKey(String key);

}
