/* Stand-in for JReport's jet.web.dhtml.DHTMLServiceFactory: hands out the one DHTML client service. */
package jet.web.dhtml;

public class DHTMLServiceFactory {
	static final DHTMLClientService service = new DHTMLClientService();

	public static DHTMLClientService getDHTMLClientService() {
		return service;
	}
}
