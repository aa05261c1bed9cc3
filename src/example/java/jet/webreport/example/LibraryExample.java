/*
 * Runs a console walkthrough of the library's helpers against one sample report opened with a Year
 * parameter, printing each call and its result to standard output as UTF-8. Every call shares the
 * static session id, report path and user, together with the report handle returned by open and
 * the DesignService taken from the DHTMLService singleton. The DataKit section runs before the
 * resource trees, so the trees are built after convertToBC has run on Table1. The output helpers
 * all write through the static stream that main sets first.
 */
package jet.webreport.example;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;

import com.jinfonet.util.JDLog;

import jet.report.JetRptObject;
import jet.rptservice.api.design.DesignService;
import jet.util.Converter;
import jet.web.dhtml.DHTMLService;
import jet.webreport.CatalogInfo;
import jet.webreport.PropertiesInfo;
import jet.webreport.beans.Property;
import jet.webreport.service.ComponentKit;
import jet.webreport.service.DataKit;
import jet.webreport.service.builder.ResourceTreeBuilder;
import jet.webreport.util.Concurrent;
import jet.webreport.util.JNode;
import jrserver.JReportServerStandIn;

/**
 * The example of the jet.webreport library parts no portlet job reaches (jobs 17-20 of PROJECT.md): it opens the
 * sample report SalesByRegion.cls of the JReport Server stand-in in this process, on the engine stand-in's model, and
 * prints what each call returns: ComponentKit's property sheets, DataKit's helpers, the resource trees of
 * ResourceTreeBuilder and DataKit.getCatalogInfo, Concurrent and Converter. Run: mvn -q -B test-compile exec:exec
 */
public class LibraryExample {
	/**
	 * SID is the session id given to open and to the ComponentKit calls, RPT is the report's
	 * repository path, and U is the user passed to the design-service calls.
	 */
	static final String SID = "example", RPT = "/SampleReports/SalesByRegion.cls", U = "admin";
	/**
	 * Set at the start of main; show, xml and print would throw a NullPointerException if they ran
	 * before it was set.
	 */
	static PrintStream out;

	public static void main(String[] args) throws Exception {
		// Autoflush is on and the encoding is fixed to UTF-8, so the converted strings at the end
		// print the same whatever the platform's default charset is.
		out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		// Attaches a console appender to the log4j root logger, so log messages from the library
		// appear next to the printed results.
		BasicConfigurator.configure();
		Properties a = new Properties();
		a.setProperty("Year", "2023");
		// The returned handle rs identifies the opened report and is passed as the report-set
		// argument to every later call.
		String rs = JReportServerStandIn.open(new File("stubs/jrserver/repository"), U, RPT, a, SID);
		DesignService ds = DHTMLService.getInstance().ds;

		out.println("== 17 property sheets (ComponentKit, ComponentPropertyBuilder)");
		show("getReportProperties", ComponentKit.getReportProperties(SID, rs, RPT));
		show("getPageProperties Page1", ComponentKit.getPageProperties(SID, rs, RPT, null, "Page1"));
		show("getComponentProperties DBField_Amount", ComponentKit.getComponentProperties(SID, rs, RPT, "DBField_Amount"));
		show("getComponentProperties Group1", ComponentKit.getComponentProperties(SID, rs, RPT, "Group1"));
		show("getRenderPropertyInfo DBField_Amount 0 (own)", ComponentKit.getRenderPropertyInfo(SID, rs, RPT, "DBField_Amount", 0));
		show("getRenderPropertyInfo DBField_Amount 2", ComponentKit.getRenderPropertyInfo(SID, rs, RPT, "DBField_Amount", 2));

		out.println("== 19 business-logic and value helpers (DataKit; before 18, for its converted table)");
		// Reads the Format property of DBField_Amount from the design model, so the first
		// formatValue and unformatValue calls use the field's own pattern; the casts assume a
		// JetRptObject whose value is a String.
		String f = (String) ((JetRptObject) ds.getReport(rs, RPT, U).nameToObject("DBField_Amount")).getPropertyByName("Format").getObject();
		String d = "MMMM d, yyyy";
		// Each value is formatted or parsed twice, once with a pattern and once with null, so the
		// output sets the explicit pattern beside DataKit's default; the date calls pass null as
		// the encoding.
		print("formatValue 1250.5 " + f, DataKit.formatValue(Types.DOUBLE, 7, 2, "1250.5", f, Locale.US, "UTF-8"));
		print("formatValue 1250.5", DataKit.formatValue(Types.DOUBLE, 7, 2, "1250.5", null, Locale.US, "UTF-8"));
		print("formatValue 2023-01-15 " + d, DataKit.formatValue(Types.DATE, 10, 0, "2023-01-15", d, Locale.US, null));
		print("formatValue 2023-01-15", DataKit.formatValue(Types.DATE, 10, 0, "2023-01-15", null, Locale.US, null));
		print("unformatValue 1,250.50 " + f, DataKit.unformatValue(Types.DOUBLE, 7, 2, "1,250.50", f, Locale.US, "UTF-8"));
		print("unformatValue 1,250.50", DataKit.unformatValue(Types.DOUBLE, 7, 2, "1,250.50", null, Locale.US, "UTF-8"));
		print("unformatValue January 15, 2023 " + d, DataKit.unformatValue(Types.DATE, 10, 0, "January 15, 2023", d, Locale.US, null));
		print("unformatValue 01/15/2023", DataKit.unformatValue(Types.DATE, 10, 0, "01/15/2023", null, Locale.US, null));
		// isBC is printed before and after convertToBC, so the two lines show whether the
		// conversion changed Table1.
		print("isBC Table1", DataKit.isBC(ds, rs, RPT, U, "Table1"));
		print("convertToBC Table1", DataKit.convertToBC(ds, rs, RPT, U, "Table1"));
		print("isBC Table1", DataKit.isBC(ds, rs, RPT, U, "Table1"));
		print("hasBusinessLogic", DataKit.hasBusinessLogic(ds, rs));
		// Called with a null user and then with U, to compare the keys returned in each case.
		print("getReportEngineKeys", DataKit.getReportEngineKeys(ds, rs, RPT, null));
		print("getReportEngineKeys admin", DataKit.getReportEngineKeys(ds, rs, RPT, U));
		print("getDataSetNameByComponent DBField_Amount", DataKit.getDataSetNameByComponent(ds, rs, RPT, U, "DBField_Amount"));
		// A component name that the report lacks shows what the lookup returns for an unknown
		// name.
		print("getDataSetNameByComponent NoSuchField", DataKit.getDataSetNameByComponent(ds, rs, RPT, U, "NoSuchField"));
		JDLog.level = 0; // an expected refusal: not logged
		print("getDesigner", DataKit.getDesigner(RPT));
		// Sets the level back to 3, so the calls after getDesigner are logged again.
		JDLog.level = 3;

		out.println("== 18 resource trees (ResourceTreeBuilder, DataKit.getCatalogInfo, CatalogInfo, JNode.toXML)");
		// One builder serves every tree below.
		ResourceTreeBuilder b = new ResourceTreeBuilder();
		xml("buildReportDSTree", b.buildReportDSTree(rs, RPT, null));
		// This overload takes a set that holds only Types.VARCHAR.
		xml("buildReportDSTree used, no VARCHAR", b.buildReportDSTree(rs, RPT, null, null, new HashSet(Collections.singleton(Integer.valueOf(Types.VARCHAR)))));
		HashMap m = new HashMap();
		m.put("DY_MEASURE", "false");
		xml("buildCubeNode SalesView DY_MEASURE=false", b.buildCubeNode(rs, RPT, "SalesView", m));
		xml("buildComponentDSTree Chart1", b.buildComponentDSTree(rs, RPT, null, "Chart1"));
		CatalogInfo cat = DataKit.getCatalogInfo(JReportServerStandIn.catalog(rs), "/SampleReports");
		xml("getCatalogInfo(CatalogAPI) getDataSourcesTree(true)", cat.getDataSourcesTree(true));
		CatalogInfo rep = DataKit.getCatalogInfo(ds, rs, RPT, U);
		xml("getCatalogInfo(DesignService) getDataSourcesTree", rep.getDataSourcesTree());
		print("getDataSourceNames", rep.getDataSourceNames());
		// s is dereferenced without a null check, so this expects the report to have a data source
		// named Sales.
		CatalogInfo.DataSource s = rep.getDataSource("Sales");
		print("getDataSource Sales: getName", s.getName());
		print("  getResourceHandleNames", s.getResourceHandleNames());
		print("  getResourceHandle Sales View", s.getResourceHandle("Sales View"));
		xml("  getResourceTree SalesView", s.getResourceTree("SalesView"));
		print("getDataSourceByRCName SalesView: getName", rep.getDataSourceByRCName("SalesView").getName());
		// If no data source matches, print gets null; the string concatenation then prints
		// "getDataSourceByRCName Orders -> null".
		print("getDataSourceByRCName Orders", rep.getDataSourceByRCName("Orders"));

		out.println("== 20 utilities");
		final Concurrent c = new Concurrent(1, 1);
		// Both threads append to e, so the list is synchronized.
		final List e = Collections.synchronizedList(new ArrayList());
		Concurrent.Critical first = c.createCritical();
		// The first Critical takes the only running slot before the second thread starts.
		e.add("1st: tryPreemptive " + first.tryPreemptive() + ", enter " + first.enter());
		Thread t = new Thread() {
			public void run() {
				Concurrent.Critical second = c.createCritical();
				e.add("2nd: tryPreemptive " + second.tryPreemptive() + ", enter...");
				e.add("2nd: ...entered " + second.enter());
				second.exit();
			}
		};
		t.start();
		while (c.getQueuedCount() == 0)
			Thread.sleep(10);
		// A third Critical tries preemption while one entry runs and one waits, which fills both
		// the queue of 1 and the concurrency of 1.
		e.add("queued " + c.getQueuedCount() + ", running " + c.getConcurCount() + ", tryPreemptive " + c.createCritical().tryPreemptive());
		e.add("1st: exit");
		first.exit();
		// Joining before printing ensures e already holds the second thread's two lines; destroy
		// follows only after both threads have left.
		t.join();
		c.destroy();
		// toArray gives an Object[], so print lists the events in the order they were added.
		print("Concurrent(queue 1, concurrency 1)", e.toArray());
		print("convertString \u7231\u56fd\u53d1 GB2312 to BIG5", Converter.convertString("\u7231\u56fd\u53d1", Converter.GB2312, Converter.BIG5));
		print("convertString \u611b\u570b\u9aee BIG5 to GB2312", Converter.convertString("\u611b\u570b\u9aee", Converter.BIG5, Converter.GB2312));
	}

	/**
	 * Sorts the property names so the output order does not depend on the order in which the sheet
	 * returns them.
	 */
	static void show(String call, PropertiesInfo info) {
		out.println(call + ":");
		String[] n = info.getAllPropertyNames();
		Arrays.sort(n);
		for (int i = 0; i < n.length; i++) {
			Property p = info.getProperty(n[i]);
			String[] v = p.getValues();
			// Choices appear only when a property has two or more values, together with the index
			// of the current one; the formulas appear only when isChangedByOthers is true.
			out.println("  " + n[i] + " = " + p.getValue() + " (type " + p.getType() + (v.length < 2 ? "" : ", choices "
					+ Arrays.asList(v) + " #" + p.getValueIndex()) + (p.isChangedByOthers() ? ", bound; can be bound to "
					+ Arrays.asList(p.getFormulas()) : "") + ")");
		}
	}

	static void xml(String call, JNode tree) {
		// A null tree prints " null" instead of throwing; otherwise the tree is written through
		// toXML with null settings.
		out.println(call + ":" + (tree == null ? " null" : tree.toXML(null)));
	}

	static void print(String call, Object result) {
		// Arrays are wrapped as lists so their elements print, for example a String[] of "a" and
		// "b" prints as "[a, b]"; other results, null included, print through string
		// concatenation.
		out.println(call + " -> " + (result instanceof Object[] ? Arrays.asList((Object[]) result) : result));
	}
}
