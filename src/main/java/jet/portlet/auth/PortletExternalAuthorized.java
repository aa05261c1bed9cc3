package jet.portlet.auth;

import java.io.IOException;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * It is used to get the login user mapping from application user to jreport user
 */
public interface PortletExternalAuthorized {
    /**
     * Receives the configured jreport user names before any lookup.
     */
    public void init( String[] users );
    /**
     * The implementations here return null when no jreport user applies.
     */
    public String getExternalAuthorizedUser(PortletRequest request);
    public void handleUnAuthenticatedRequest(PortletRequest request,PortletResponse response) throws IOException ;
}
