/* Stand-in for JReport's jet.api.DesignerUserInfo: the designer key and user a designer is asked for with. */
package jet.api;

public class DesignerUserInfo {
	public DesignerUserInfo(String key, Object user) {
	}
}
