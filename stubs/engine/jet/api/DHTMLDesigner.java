/* Stand-in for JReport's jet.api.DHTMLDesigner: no designer licence goes with this stand-in, so every key is refused. */
package jet.api;

public class DHTMLDesigner implements Designer {
	public DHTMLDesigner(String path, String fileName, DesignerUserInfo info) throws Exception {
		throw new Exception("designer key refused: no designer licence");
	}
}
