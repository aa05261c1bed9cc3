/*
 * Builds XFire client proxies for web-service interfaces at endpoints under a configured root URL,
 * and wraps the report-server proxy in JReportServer.
 */
package jet.portlet.factory.impl;

import jet.portlet.factory.ServiceFactory;
import jet.portlet.server.impl.JReportServer;
import jet.portlet.server.intf.ReportServer;
import jet.ws.xfire.server.service.JReportServerWs;

import org.codehaus.xfire.XFire;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

public class XFireServiceFactory extends ServiceFactory {

	public ReportServer getReportServer() throws Exception {
		JReportServerWs reportServerWs = (JReportServerWs) getService("jrserver", JReportServerWs.class);
		return new JReportServer(reportServerWs);
	}

	public Object getService(String path, Class type) throws Exception {
		// The ws.root.url parameter must be set. A root of base becomes base/, and with path
		// jrserver the endpoint is base/jrserver.
		String wsRootUrl = getFactoryParams().getProperty("ws.root.url");
		if (!wsRootUrl.endsWith("/")) wsRootUrl = wsRootUrl + "/";
		String endpointUrl = wsRootUrl + path;
		
		// The service model is derived from the interface type, with path as its name.
		Service endpointModel = new ObjectServiceFactory()
				.create(type, path, null, null);
		XFire xfire = XFireFactory.newInstance().getXFire();
		XFireProxyFactory factory = new XFireProxyFactory(xfire);
		Object o = factory.create(endpointModel, endpointUrl);
		
		Client client = Client.getInstance(o);
		// MTOM and HTTP chunking are switched on for the proxy's client before the proxy is
		// returned.
		client.setProperty("mtom-enabled", "true");
		client.setProperty("urn:xfire:transport:http:chunking-enabled", "true");
		return o;
	}
}
