/*
 * Exposes the DHTML fly resource scope through the FlyResourceScope service interface and adds
 * nothing.
 */
package jet.webreport.service;

import jet.rptservice.api.FlyResourceScope;
import jet.webreport.beans.DHTMLFlyResourceScope;

public class FlyResourceScopeImpl extends DHTMLFlyResourceScope implements
        FlyResourceScope {
}
