/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.catalina.Context;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Tomcat;
import org.apache.log4j.Logger;
import org.codehaus.xfire.XFire;
import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServlet;

import jet.api.CatalogAPI;
import jet.report.JetRptObject;
import jet.rptservice.api.exception.JRScheduleException;
import jet.web.dhtml.DHTMLRptSet;
import jet.web.dhtml.DHTMLRptSheet;
import jet.web.dhtml.DHTMLService;
import jet.web.dhtml.DHTMLSession;
import jet.web.dhtml.RstObj;
import jet.webreport.ActiveReportService;
import jet.webreport.FileAccessService;
import jet.ws.xfire.server.service.JReportServerWs;

/**
 * The stand-in for JReport Server: an embedded Tomcat on 127.0.0.1 serving, under /jrserver/services/, the XFire
 * services jrserver, ActiveReportService and FileAccessService over a copy of a sample repository.
 */
public class JReportServerStandIn {
	static final Logger log = Logger.getLogger(JReportServerStandIn.class);
	final Tomcat tomcat = new Tomcat();
	final XFire xfire = XFireFactory.newInstance().getXFire();
	final Service[] services = new Service[3];
	Design design;

	/** The servlet that serves this stand-in's XFire. */
	static class Servlet extends XFireServlet {
		final transient XFire xfire;

		Servlet(XFire xfire) {
			this.xfire = xfire;
		}

		public XFire createXFire() {
			return xfire;
		}
	}

	/** Starts a server on port (0: a free one) over a fresh copy of repository in workDir. */
	public static JReportServerStandIn start(int port, File repository, File workDir) throws Exception {
		JReportServerStandIn s = new JReportServerStandIn();
		workDir = workDir.getAbsoluteFile();
		File repo = new File(workDir, "repository"), results = new File(workDir, "results");
		delete(repo);
		delete(results);
		results.mkdirs();
		try (Stream<Path> st = Files.walk(repository.toPath())) {
			for (Path p : (Iterable<Path>) st::iterator)
				Files.copy(p, repo.toPath().resolve(repository.toPath().relativize(p).toString()));
		}
		Repository rep = new Repository(repo);
		ReportService reports = new ReportService(rep, results);
		ObjectServiceFactory f = new ObjectServiceFactory(s.xfire.getTransportManager());
		s.services[0] = s.register(f, JReportServerWs.class, "jrserver", rep);
		s.services[1] = s.register(f, ActiveReportService.class, "ActiveReportService", reports);
		s.services[2] = s.register(f, FileAccessService.class, "FileAccessService", new FileAccess(workDir));
		DHTMLService.getInstance().ds = s.design = new Design(reports.channels);
		s.tomcat.setBaseDir(new File(workDir, "tomcat").getAbsolutePath());
		Connector c = new Connector("HTTP/1.1");
		c.setPort(port);
		c.setProperty("address", "127.0.0.1");
		s.tomcat.getService().addConnector(c);
		s.tomcat.setConnector(c);
		Context ctx = s.tomcat.addContext("/jrserver", null);
		Tomcat.addServlet(ctx, "xfire", new Servlet(s.xfire));
		ctx.addServletMappingDecoded("/services/*", "xfire");
		s.tomcat.start();
		log.info("JReport Server stand-in on port " + s.getPort() + ", repository " + repo);
		return s;
	}

	Service register(ObjectServiceFactory f, Class type, String name, Object impl) {
		Map props = new HashMap();
		props.put("mtom-enabled", "true");
		Service service = f.create(type, name, null, props);
		service.setInvoker(new BeanInvoker(impl));
		xfire.getServiceRegistry().register(service);
		return service;
	}

	public int getPort() {
		return tomcat.getConnector().getLocalPort();
	}

	public void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
		for (Service s : services)
			xfire.getServiceRegistry().unregister(s);
		if (DHTMLService.getInstance().ds == design)
			DHTMLService.getInstance().ds = null;
	}

	static void delete(File f) throws IOException {
		if (f.exists())
			try (Stream<Path> st = Files.walk(f.toPath())) {
				for (Path p : (Iterable<Path>) st.sorted(Comparator.reverseOrder())::iterator)
					Files.delete(p);
			}
	}

	/**
	 * Opens report for user in this process, without HTTP, over repository (results in target/in-process), for the
	 * engine's kits: DHTMLService's design service answers on it, and its DHTML session sid holds the report set (the
	 * channel id, returned) with the report's sheet, which keys each object of the model by its instance name.
	 */
	public static String open(File repository, String user, String report, Properties args, String sid) throws IOException {
		DHTMLService h = DHTMLService.getInstance();
		if (!(h.ds instanceof Design))
			h.ds = new Design(Collections.synchronizedMap(new HashMap()));
		Channel c = new ReportService(new Repository(repository), new File("target/in-process")).open(user, report, args);
		((Design) h.ds).channels.put(c.id, c);
		DHTMLRptSheet sheet = new DHTMLRptSheet();
		sheet.report = c.model;
		for (Object o : Design.all(c.model, new ArrayList()))
			sheet.rstObjs.put(((JetRptObject) o).getInstName(), new RstObj(o, null));
		DHTMLRptSet set = new DHTMLRptSet();
		set.sheets.put(c.def.path, sheet);
		DHTMLSession s = new DHTMLSession();
		s.rptSets.put(c.id, set);
		h.sessions.put(sid, s);
		return c.id;
	}

	/** The catalog of the report open in channel (by open) as the engine's CatalogAPI. */
	public static CatalogAPI catalog(String channel) throws JRScheduleException {
		Design d = (Design) DHTMLService.getInstance().ds;
		return d.cat(d.ch(channel)).api;
	}

	public static void main(String[] args) throws Exception {
		JReportServerStandIn s = start(Integer.getInteger("jrserver.port", 8888),
				new File(System.getProperty("jrserver.repository", "stubs/jrserver/repository")),
				new File(System.getProperty("jrserver.work", "target/jrserver-work")));
		System.out.println("JReport Server stand-in: http://127.0.0.1:" + s.getPort() + "/jrserver/services/");
		s.tomcat.getServer().await();
	}
}
