/* Stand-in for JReport's jet.rptservice.api.FlyResourceScope: marks the scope (report, business view) of dynamic resources. */
package jet.rptservice.api;

public interface FlyResourceScope {
}
