/*
 * Resolves a logged-in user by direct map lookup, falling back to the admin entry for wpadmin and
 * to the guest entry for anyone else; anonymous requests yield null, and no delegate is consulted.
 */
package jet.portlet.auth;

import javax.portlet.PortletRequest;

/**
 * Maps WebSphere users to jreport users
 */
public class WebsphereAuthenticateUtil extends AuthenticateUtil implements PortletExternalAuthorized
{
    public String getExternalAuthorizedUser(PortletRequest request)
    {
        String remoteUser = request.getRemoteUser();
        String jrUserName = null;
        if( remoteUser != null ){
            jrUserName = (String)userMap.get(remoteUser);
            // Example: with admin and guest configured, a remote user bob misses the direct lookup
            // and gets guest.
            if ( jrUserName == null )
            {
                if(remoteUser.equals( "wpadmin" ) )
                {
                    jrUserName  = (String) userMap.get("admin");
                }
                else 
                {
                    jrUserName  = (String) userMap.get("guest");
                }
            }
        }
        return jrUserName;        
    }
}
