/*
 * Resolves the report user name for a portal request, either by handing the request to a delegate
 * class named in the portlet context init parameter jreport.authorized, or by looking the remote
 * user up in a map built from a configured user list. When a delegate exists, it also handles
 * requests with no resolved user. Without one, a render response gets a login message written to
 * it, and any other response only logs to standard error.
 */
package jet.portlet.auth;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.portlet.PortletConfig;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.RenderResponse;

/*
 * Maps portal users to jreport users, optionally delegating to an external authorizer
 */
public class AuthenticateUtil implements PortletExternalAuthorized{
    /**
     * Keys and values are the same configured names, so a hit returns the remote user name
     * unchanged and a miss returns null; subclasses read it directly.
     */
    protected Map userMap;
    private PortletExternalAuthorized externalAuthorizer;
    
    public AuthenticateUtil(){
        userMap = new HashMap();
    }

    public AuthenticateUtil( String[] users, PortletConfig portletConfig )
    {
        // this() must run first so that userMap exists before init fills it.
        this();
        init( users );
        // Any exception while reading the parameter or loading or instantiating the class leaves
        // externalAuthorizer null, so the local map is used; if only the delegate's init throws,
        // the delegate stays assigned.
        try
        {
            String externalAuthClass = portletConfig.getPortletContext().getInitParameter("jreport.authorized");
            externalAuthorizer = (PortletExternalAuthorized)Class.forName(externalAuthClass).newInstance();
            externalAuthorizer.init( users );
        }catch(Exception e){
        }
    }
    
    public void init( String[] users ){
        if( users != null ){
            for( int i = 0; i < users.length; i ++ ){
                userMap.put( users[i], users[i] );
            }
        }        
    }
    
    /**
     * The delegate answers first; without one, a null or unknown remote user yields null.
     */
    public String getExternalAuthorizedUser(PortletRequest request){
        if( externalAuthorizer != null ){
            return externalAuthorizer.getExternalAuthorizedUser(request);
        }
        
        String remoteUser = request.getRemoteUser();
        return (String)userMap.get(remoteUser);
    }
    
    public void handleUnAuthenticatedRequest(PortletRequest request,PortletResponse response) throws IOException{
        if( externalAuthorizer != null ){
            externalAuthorizer.handleUnAuthenticatedRequest(request,response);
        }else{
            // Only a render response has body text written to it here; any other response just
            // logs to standard error.
            if( response instanceof RenderResponse ){
                RenderResponse resp = ((RenderResponse)response);
                resp.setContentType(request.getResponseContentType());
                resp.getWriter().println("You are currently not logged in. OR user name is invalid.\n");
                resp.getWriter().println( "Please log in." );
            }else{
                System.err.println( "Can't get jreport user." );
            }
        }        
    }
}
