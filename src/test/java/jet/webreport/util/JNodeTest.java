package jet.webreport.util;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class JNodeTest {
	/**
	 * Together, the two strings use all five XML special characters, so any missed escape breaks
	 * parsing or changes a value.
	 */
	private static final String NAME = "a<b & \"c\" 'd'";
	private static final String TEXT = "x < y & z > 'w'";

	@Test
	public void treeBecomesWellFormedXmlKeepingItsValues() throws Exception {
		JNode root = new JNode("root", NAME, "v&1", null);
		JNode leaf = new JNode("item");
		leaf.setText(TEXT);
		root.addChild(leaf);
		Properties p = new Properties();
		// item.tag renames item elements to entry, and node.name.map writes the name attribute as
		// label.
		p.setProperty("item.tag", "entry");
		p.setProperty("node.name.map", "label");
		String xml = root.toXML(p);
		assertValues(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))));
		assertValues(JNode.toDocument(root, p));
	}

	@Test
	public void nodeWithTextAndChildrenKeepsItsText() throws Exception {
		JNode node = new JNode("node");
		node.setText("t");
		node.addChild(new JNode("child"));
		Element el = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(node.toXML(null)))).getDocumentElement();
		// trim ignores whitespace that serialisation may put around the child element.
		assertEquals("t", el.getTextContent().trim());
		assertEquals(1, el.getElementsByTagName("child").getLength());
	}

	private static void assertValues(Document doc) {
		Element root = doc.getDocumentElement();
		assertEquals("root", root.getTagName());
		assertEquals(NAME, root.getAttribute("label"));
		// The value attribute is named by JNode.NODE_VALU, and v&1 must come back unescaped.
		assertEquals("v&1", root.getAttribute(JNode.NODE_VALU));
		assertEquals(TEXT, root.getElementsByTagName("entry").item(0).getTextContent());
	}
}
