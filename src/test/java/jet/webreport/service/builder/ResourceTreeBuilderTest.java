/*
 * Builds the resource trees of the sample report with ResourceTreeBuilder and searches them by
 * node type with Tools. The trees cover its business logic, one cube, a chart and the catalog read
 * from JReportServerStandIn. Each test opens its own report set, because converting Table1 changes
 * the model. A hand-built catalog checks how Tools.getOnlyOneBC picks the single handle.
 */
package jet.webreport.service.builder;

import static org.junit.Assert.*;

import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import jet.web.dhtml.DHTMLClientService;
import jet.web.dhtml.DHTMLService;
import jet.web.dhtml.DHTMLServiceFactory;
import jet.webreport.CatalogInfo;
import jet.webreport.service.CatalogInfoImpl;
import jet.webreport.service.ComponentKitTest;
import jet.webreport.service.DataKit;
import jet.webreport.util.JNode;
import jet.webreport.util.Tools;
import jrserver.JReportServerStandIn;

import org.junit.Test;

/** Job 18: the resource trees of the sample report's catalog, business logic and chart. */
public class ResourceTreeBuilderTest {
	static final String RPT = ComponentKitTest.RPT;

	/**
	 * Fails unless exactly one node of the type exists, then returns it.
	 */
	static JNode only(JNode tree, String type) {
		assertEquals(1, Tools.findJNodesByType(tree, type).size());
		return (JNode) Tools.findJNodesByType(tree, type).get(0);
	}

	@Test
	public void treesShowTheBusinessLogicTheCatalogAndTheChart() throws Exception {
		String rs = ComponentKitTest.open("trees");
		ResourceTreeBuilder b = new ResourceTreeBuilder();
		// The Total measure node has n as its first child and Amount as its third.
		JNode total = only(b.buildReportDSTree(rs, RPT, null), "measure");
		assertEquals("Total", total.getName());
		assertEquals("n", total.getChild(0).getText());
		assertEquals("Amount", total.getChild(2).getText());
		// The category's first child carries the qualified value Geography.Region.
		assertEquals("Geography.Region", only(b.buildReportDSTree(rs, RPT, null), "category").getChild(0).getValue());
		HashMap args = new HashMap();
		args.put("DY_MEASURE", "false");
		// With DY_MEASURE set to false, the SalesView cube has no dynamic measure root.
		assertEquals(0, Tools.findJNodesByType(b.buildCubeNode(rs, RPT, "SalesView", args), "dynamic.measure.root").size());
		JNode chart = b.buildComponentDSTree(rs, RPT, null, "Chart1");
		assertEquals("Region", only(chart, "dimension").getName());
		assertEquals("Total", only(chart, "measure").getName());
		// An unknown chart name gives null rather than an empty tree.
		assertNull(b.buildComponentDSTree(rs, RPT, null, "NoSuchChart"));

		CatalogInfo cat = DataKit.getCatalogInfo(JReportServerStandIn.catalog(rs), "/SampleReports");
		// The handle is found by its display name, Sales View, and the data source by the handle,
		// SalesView.
		assertEquals("SalesView", cat.getDataSource("Sales").getResourceHandle("Sales View"));
		assertEquals("Sales", cat.getDataSourceByRCName("SalesView").getName());
		assertEquals("SalesView", cat.getDataSource("Sales").getResourceTree("SalesView").getChild(0).getValue());
		// Orders is not a handle of Sales, so its tree is empty.
		assertEquals(0, cat.getDataSource("Sales").getResourceTree("Orders").size());
		assertEquals(2, Tools.findJNodesByType(cat.getDataSourcesTree(true), "detail").size());
		// The XML form of the tree writes the node name as the attribute node.name.
		assertTrue(cat.getDataSourcesTree(true).toXML(null).contains("node.name=\"Region\""));
		assertEquals("Sales", DataKit.getCatalogInfo(DHTMLService.getInstance().ds, rs, RPT, "admin").getDataSourceNames()[0]);
	}

	@Test
	public void theTreeOfTheUsedBusinessLogicsLeavesOutTheExcludedTypes() throws Exception {
		String rs = ComponentKitTest.open("used");
		ResourceTreeBuilder b = new ResourceTreeBuilder();
		// Before any conversion, the tree of used business logic is empty.
		assertEquals(0, b.buildReportDSTree(rs, RPT, null, null, null).size());
		DataKit.convertToBC(DHTMLService.getInstance().ds, rs, RPT, "admin", "Table1");
		// With VARCHAR excluded, the tree keeps the SalesView handle and one measure but no
		// dimension node.
		JNode used = b.buildReportDSTree(rs, RPT, null, null, new HashSet(Collections.singleton(Integer.valueOf(Types.VARCHAR))));
		assertEquals("SalesView", only(used, "handle").getValue());
		assertEquals(0, Tools.findJNodesByType(used, "dimension").size());
		assertEquals(1, Tools.findJNodesByType(used, "measure").size());
	}

	@Test
	public void theOnlyHandleIsTakenWithItsOwnDataSource() {
		JNode root = new JNode("root");
		// The first data source has no handle and the second has exactly one, so the handle must
		// be paired with the second.
		root.addChild(new JNode("datasource", "First", "ds1", null));
		JNode second = new JNode("datasource", "Second", "ds2", null);
		second.addChild(new JNode("handle", "Sales View", "SalesView", null));
		root.addChild(second);
		CatalogInfoImpl cat = new CatalogInfoImpl();
		cat.setDataSourcesTree(root);
		DHTMLClientService dhtmls = DHTMLServiceFactory.getDHTMLClientService();
		// Registered under the catalog name passed to getOnlyOneBC below.
		dhtmls.catalogs.put("TwoSources.cat", cat);
		// The result holds the data source value, the handle value and the handle name, in that
		// order.
		assertEquals(Arrays.asList("ds2", "SalesView", "Sales View"),
				Arrays.asList(Tools.getOnlyOneBC(dhtmls, null, "admin", RPT, "TwoSources.cat")));
	}
}
