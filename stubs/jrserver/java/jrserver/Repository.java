/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;

import jet.ws.xfire.server.service.JReportServerWs;

/**
 * The service "jrserver": the repository (a folder tree: public folders, per-user folders /USERFOLDERPATH/&lt;user&gt;/,
 * reports *.cls, the users file) and the reports' parameters.
 */
class Repository implements JReportServerWs {
	static final String USERS = "/USERFOLDERPATH";
	final File root;

	Repository(File root) throws IOException {
		this.root = root.getCanonicalFile();
	}

	File real(String path) {
		if (path == null || !path.startsWith("/") || path.contains("..") || path.contains("\\"))
			throw new IllegalArgumentException("Bad repository path: " + path);
		return new File(root, path.substring(1));
	}

	static String norm(String path) {
		return path != null && path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	static boolean canRead(String user, String path) {
		path = norm(path);
		return "admin".equals(user) || !path.startsWith(USERS + "/") || (path + "/").startsWith(USERS + "/" + user + "/");
	}

	/** Whether user may change what is at path (inside their own folder; admin: anything but the root). */
	static void checkChange(String user, String path) {
		if ("/".equals(norm(path)) || !("admin".equals(user) || path.startsWith(USERS + "/" + user + "/")))
			throw new SecurityException(user + " may not change " + path);
	}

	ReportDef load(String user, String path) throws IOException {
		if (path == null || !path.endsWith(".cls") || !canRead(user, path) || !real(path).isFile())
			throw new IllegalArgumentException("Unknown report: " + path);
		return new ReportDef(this, path);
	}

	List list(String user, String path, boolean folders) {
		path = norm(path);
		List r = new ArrayList();
		if (!canRead(user, path))
			return r;
		File[] fs = real(path).listFiles();
		if (fs == null)
			return r;
		Arrays.sort(fs, Comparator.comparing(File::getName));
		for (File f : fs) {
			String p = ("/".equals(path) ? "" : path) + "/" + f.getName();
			if (folders ? f.isDirectory() && canRead(user, p) : f.isFile() && p.endsWith(".cls"))
				r.add(p);
		}
		return r;
	}

	public Collection getFoldersInPath(String user, String path) {
		return list(user, path, true);
	}

	public Collection getReportsInPath(String user, String path) {
		return list(user, path, false);
	}

	public void copyReport(String user, String path, String folder) {
		checkChange(user, norm(folder) + "/");
		File from = real(path), to = real(norm(folder));
		if (!canRead(user, path) || !from.isFile() || !to.isDirectory())
			throw new IllegalArgumentException("Cannot copy " + path + " into " + folder);
		try {
			Files.copy(from.toPath(), new File(to, from.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	public void renameNode(String user, String path, String newName) {
		checkChange(user, path);
		File f = real(path), to = new File(f.getParentFile(), newName == null ? "" : newName);
		if (newName == null || newName.trim().length() == 0 || newName.contains("/") || newName.contains("..")
				|| !f.exists() || to.exists() || !f.renameTo(to))
			throw new IllegalArgumentException("Cannot rename " + path + " to " + newName);
	}

	public void removeNode(String user, String path) {
		checkChange(user, path);
		try {
			JReportServerStandIn.delete(real(path));
		} catch (IOException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	public boolean isNodeExist(String user, String path) {
		try {
			return canRead(user, path) && real(path).exists();
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public Collection getAllUsers() {
		List r = new ArrayList();
		try {
			for (String s : Files.readAllLines(new File(root, "users").toPath(), StandardCharsets.UTF_8))
				if (s.trim().length() > 0)
					r.add(s.trim());
		} catch (IOException e) {
			throw new IllegalStateException(e.toString());
		}
		return r;
	}

	public DataHandler getParameterPanel(String user, Map refContext) {
		String report = ReportDef.str(refContext.get("jrs.report"));
		StringBuilder b = new StringBuilder("<input type=\"hidden\" name=\"jrs.report\" value=\"" + Html.h(report) + "\"/>\n");
		b.append("<table class=\"jrs-parameters\">\n");
		for (Object o : def(user, report).params.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			String n = (String) e.getKey(), id = "jrs_param_" + n;
			boolean req = ((String[]) e.getValue()).length > 1 && "required".equals(((String[]) e.getValue())[1]);
			b.append("<tr><td><label for=\"").append(Html.h(id)).append("\">").append(Html.h(n)).append(req ? " *" : "")
					.append("</label></td><td><input type=\"text\" id=\"").append(Html.h(id)).append("\" name=\"").append(Html.h(n))
					.append("\" value=\"").append(Html.h(ReportDef.str(refContext.get(n)))).append('"').append(req ? " required" : "")
					.append("/></td></tr>\n");
		}
		b.append("</table>\n<p class=\"jrs-required\">* required</p>\n");
		return new DataHandler(new ByteArrayDataSource(b.toString().getBytes(StandardCharsets.UTF_8), "text/html"));
	}

	public boolean hasReportParam(String user, Map refContext) {
		return !def(user, ReportDef.str(refContext.get("jrs.report"))).params.isEmpty();
	}

	public String validateParameter(String user, Map values) {
		String report = ReportDef.str(values.get("jrs.report"));
		try {
			return load(user, report).validate(values);
		} catch (Exception e) {
			return "Unknown report: " + report;
		}
	}

	ReportDef def(String user, String path) {
		try {
			return load(user, path);
		} catch (IOException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
