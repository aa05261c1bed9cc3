/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import java.io.IOException;
import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jet.api.BLNodeInformation;
import jet.api.CatalogAPI;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DataElement;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.Measure;

/**
 * A report's catalog (see Sales.cat): its data source and the business logic over the data's columns, as the
 * engine's JBusinessLogic (elements: qualified name -> DataElement) and as a CatalogAPI; SQL types from the report.
 */
class Catalog {
	final ReportDef def;
	final Properties p;
	final String dataSource;
	final JBusinessLogic bl = new JBusinessLogic();
	final CatalogAPI api = new CatalogAPI();
	final Map elements = new LinkedHashMap();

	Catalog(ReportDef def) throws IOException {
		this.def = def;
		p = ReportDef.load(def.catalog);
		dataSource = p.getProperty("datasource");
		String[] b = p.getProperty("bl").split("\\|", -1);
		bl.name = b[0];
		bl.displayName = b[1];
		bl.comment = b[2];
		api.views.put(dataSource, new String[] { bl.name });
		api.strings.put(bl.name, props("name", b[0], "DisplayName", b[1], "Description", b[2]));
		api.nodes.put(bl.name, nodes(b[3], null, bl.children));
	}

	static Properties props(String... kv) {
		Properties r = new Properties();
		for (int i = 0; i < kv.length; i += 2)
			r.setProperty(kv[i], kv[i + 1]);
		return r;
	}

	/** Adds the nodes named to into; returns them for the CatalogAPI (its handles: the qualified names). */
	BLNodeInformation[] nodes(String names, String prefix, List into) {
		String[] ns = names.split(",");
		BLNodeInformation[] r = new BLNodeInformation[ns.length];
		for (int i = 0; i < ns.length; i++) {
			String n = ns[i], q = prefix == null ? n : prefix + "." + n;
			String[] s = p.getProperty("node." + n).split("\\|", -1);
			int sqlType = Types.NULL;
			if ("category".equals(s[0])) {
				Category c = new Category();
				c.displayName = n;
				c.comment = s[2];
				c.qualifyName = q;
				api.nodes.put(q, nodes(s[1], q, c.children));
				into.add(c);
			} else {
				String[] col = s[1].split(":");
				DataElement e = "dimension".equals(s[0]) ? new Dimension() : "measure".equals(s[0]) ? new Measure() : new DetailInfo();
				e.displayName = n;
				e.prompt = s[2];
				e.qualifyName = q;
				e.refMappingName = col[0];
				sqlType = def.type(col[0]);
				if (col.length > 1)
					api.strings.put(q, props("AggregationFunction", col[1]));
				elements.put(q, e);
				into.add(e);
			}
			// the catalog's element types are the business logic's plus 15 (category 18 ... detail 22)
			r[i] = new BLNodeInformation(((BLNode) into.get(into.size() - 1)).getElementType() + 15, q,
					n, n, s[2], sqlType);
		}
		return r;
	}
}
