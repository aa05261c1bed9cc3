/*
 * Maps any logged-in user to the map entry under admin when the request is in the administrator
 * role, and to the guest entry otherwise; anonymous requests get null, and no delegate is
 * consulted.
 */
package jet.portlet.auth;

import javax.portlet.PortletRequest;

/**
 * Maps Liferay users to jreport users by role
 */
public class LiferayAuthenticateUtil extends AuthenticateUtil implements PortletExternalAuthorized
{
    public String getExternalAuthorizedUser(PortletRequest request)
    {
        String remoteUser = request.getRemoteUser();
        if( remoteUser != null )
        {
            if(request.isUserInRole("administrator"))
            {
                return (String)userMap.get("admin");
            }
            else 
            {
                return (String)userMap.get("guest");
            }
        }
        return null;        
    }
}
