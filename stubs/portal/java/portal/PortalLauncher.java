/*
 * The portal host's launcher: a stand-in host setup, not project code. Runs
 * Apache Pluto 2.0.3 (pluto-portal war) in embedded Tomcat 9 with the JReport
 * portlet web app beside it and the portlet placed on the portal page "JReport".
 * Usage: PortalLauncher <pluto-portal.war> <portlet app war> [work dir]
 * (-Dportal.port, default 8080; Java 17: --add-opens java.base/java.lang=ALL-UNNAMED)
 */
package portal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

public class PortalLauncher {

	private static final String PAGE = "<page name=\"JReport\" uri=\"/WEB-INF/themes/pluto-default-theme.jsp\">\n"
			+ "      <portlet context=\"/jreport\" name=\"ReportPortlet\"/>\n    </page>\n";

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: PortalLauncher <pluto-portal.war> <portlet-app.war> [work dir]");
			System.exit(2);
		}
		int port = Integer.getInteger("portal.port", 8080);
		Path work = new File(args.length > 2 ? args[2] : "target/portal-work").getAbsoluteFile().toPath();
		delete(work);
		Path pluto = work.resolve("webapps/pluto");
		unzip(new File(args[0]), pluto);
		addPage(pluto.resolve("WEB-INF/pluto-portal-driver-config.xml"));

		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(work.toString());
		tomcat.setHostname("127.0.0.1");
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		tomcat.getHost().setAutoDeploy(false);
		for (String u : new String[] { "admin", "guest", "visitor" }) {
			tomcat.addUser(u, u);
			tomcat.addRole(u, "pluto");
		}
		tomcat.start();
		deploy(tomcat, "/pluto", pluto.toString());
		deploy(tomcat, "/jreport", new File(args[1]).getAbsolutePath());
		System.out.println("Portal: http://127.0.0.1:" + port + "/pluto/portal/JReport");
		tomcat.getServer().await();
	}

	private static void deploy(Tomcat tomcat, String path, String docBase) {
		Context ctx = tomcat.addWebapp(path, docBase);
		ctx.setCrossContext(true);
		ctx.setSessionCookiePath("/");
	}

	/** Adds the page "JReport" holding the ReportPortlet and makes it the default page. */
	private static void addPage(Path config) throws IOException {
		String xml = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		String edited = xml.replaceFirst("<render-config default=\"[^\"]*\">",
				"<render-config default=\"JReport\">\n    " + PAGE);
		if (edited.equals(xml))
			throw new IllegalStateException("no <render-config> in " + config);
		Files.write(config, edited.getBytes(StandardCharsets.UTF_8));
	}

	private static void unzip(File war, Path dir) throws IOException {
		try (ZipFile zip = new ZipFile(war)) {
			for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				Path to = dir.resolve(entry.getName()).normalize();
				if (!to.startsWith(dir))
					throw new IOException("bad entry " + entry.getName());
				if (entry.isDirectory()) {
					Files.createDirectories(to);
					continue;
				}
				Files.createDirectories(to.getParent());
				try (InputStream in = zip.getInputStream(entry)) {
					Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	private static void delete(Path dir) throws IOException {
		if (!Files.exists(dir))
			return;
		try (Stream<Path> s = Files.walk(dir)) {
			s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}
}
