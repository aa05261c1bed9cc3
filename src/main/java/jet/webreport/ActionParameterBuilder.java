package jet.webreport;

import java.util.Iterator;
import java.util.Properties;

import jet.webreport.util.Tools;

/**
 * An action parameter builder for the most used actions.
 */
public final class ActionParameterBuilder {
    /**
     * Export sheet type PDF.
     */
    public static final String TYPE_PDF = "PDF";
    /**
     * Export sheet type CSV.
     */
    public static final String TYPE_CSV = "CSV";
    /**
     * Export sheet type XLS.
     */
    public static final String TYPE_XLS = "XLS";
    /**
     * File surfix for export.
     */
    public static final String PROPERTIES_EXPORT_SURFIX = ".export.properties";

    /**
     * Get a ActionParameter of exporting PDF.
     */
    public static ActionParameterImpl getParameterExportPDF() {
	ActionParameterImpl newAction = getSaveResultParameter(ActionParameterBuilder.TYPE_PDF);
	// Set after the file's keys are copied, so it overrides any Save_to_File value from the file.
	newAction.setParameter("Save_to_File", "true");
	return newAction;
    }

    /**
     * Get a ActionParameter of exporting CSV.
     */
    public static ActionParameterImpl getParameterExportCSV() {
	ActionParameterImpl newAction = getSaveResultParameter(ActionParameterBuilder.TYPE_CSV);
	newAction.setParameter("Save_to_File", "true");
	return newAction;
    }

    /**
     * Get a ActionParameter of exporting XLS.
     */
    public static ActionParameterImpl getParameterExportXLS() {
	ActionParameterImpl newAction = getSaveResultParameter(ActionParameterBuilder.TYPE_XLS);
	newAction.setParameter("Save_to_File", "true");
	return newAction;
    }

    /**
     * Build a export parameter object. All preferences are included.
     */
    public static ActionParameterImpl getSaveResultParameter(String exportType) {
	// Reads "<type>.export.properties", for example "PDF.export.properties". A jrd.action key in
	// that file would replace the action name.
	ActionParameterImpl newAction = new ActionParameterImpl(ActionParameter.ACTION_SAVE_RESULT);
	Properties pro = Tools.getProperties(exportType
		+ ActionParameterBuilder.PROPERTIES_EXPORT_SURFIX);
	Iterator iter = pro.keySet().iterator();
	while (iter.hasNext()) {
	    String key = (String) iter.next();
	    newAction.setParameter(key, pro.getProperty(key));
	}
	return newAction;
    }
}
