/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * A report of the stand-in's repository: its .cls file (java.util.Properties, see SalesByRegion.cls) and its
 * catalog's data (a CSV file named by the catalog).
 */
class ReportDef {
	final Repository repo;
	final String path;
	final File file, catalog;
	final Properties p;
	final String[] columns;
	/** parameter name -> {column its value starts, "required", min, max} */
	final Map params = new TreeMap();
	/** column -> {link type, report, key column} */
	final Map links = new HashMap();

	ReportDef(Repository repo, String path) throws IOException {
		this.repo = repo;
		this.path = path;
		file = repo.real(path);
		p = load(file);
		catalog = repo.real(p.getProperty("catalog"));
		columns = p.getProperty("columns", "").split(",");
		for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.startsWith("param."))
				params.put(k.substring(6), p.getProperty(k).split("\\|"));
			else if (k.startsWith("link."))
				links.put(k.substring(5), p.getProperty(k).split("\\|"));
		}
	}

	static Properties load(File f) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(f)) {
			p.load(in);
		}
		return p;
	}

	String name() {
		return file.getName();
	}

	String title() {
		return p.getProperty("title", name());
	}

	int type(String col) {
		String s = p.getProperty("col." + col);
		return s == null ? Types.VARCHAR : Integer.parseInt(s.split("\\|")[0]);
	}

	String format(String col) {
		String[] s = p.getProperty("col." + col, "").split("\\|", 2);
		return s.length > 1 ? s[1] : null;
	}

	static boolean numeric(int t) {
		return t == Types.TINYINT || t == Types.SMALLINT || t == Types.INTEGER || t == Types.BIGINT || t == Types.FLOAT
				|| t == Types.REAL || t == Types.DOUBLE || t == Types.DECIMAL || t == Types.NUMERIC;
	}

	/** The catalog's data: the header, then one String[] a row. */
	List readData() throws IOException {
		File f = new File(catalog.getParentFile(), load(catalog).getProperty("data"));
		List rows = new ArrayList();
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
			if (line.trim().length() > 0)
				rows.add(line.split(",", -1));
		return rows;
	}

	/** The message for the first invalid parameter value, null when all are valid. */
	String validate(Map values) {
		for (Object o : params.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			String name = (String) e.getKey(), v = str(values.get(name));
			String[] spec = (String[]) e.getValue();
			if (v.length() == 0) {
				if (spec.length > 1 && "required".equals(spec[1]))
					return "The parameter " + name + " is required.";
			} else if (spec.length > 3) {
				int n;
				try {
					n = Integer.parseInt(v);
				} catch (NumberFormatException x) {
					return "The parameter " + name + " must be an integer, not \"" + v + "\".";
				}
				if (n < Integer.parseInt(spec[2]) || n > Integer.parseInt(spec[3]))
					return "The parameter " + name + " must be between " + spec[2] + " and " + spec[3] + ", not " + n + ".";
			}
		}
		return null;
	}

	static String str(Object o) {
		if (o instanceof String[])
			o = ((String[]) o).length > 0 ? ((String[]) o)[0] : null;
		return o == null ? "" : o.toString().trim();
	}
}
