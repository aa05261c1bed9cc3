package jet.webreport.util;

import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * XML helpers of {@link JNode}: the default output settings, text escaping
 * and new DOM documents.
 */
public final class XMLUtil {

    /**
     * The default encoding written in the XML declaration.
     */
    public static final String ENCODING = "UTF-8";

    /**
     * Whether the elements are indented by default.
     */
    public static final boolean INDENT = true;

    /**
     * Returns the output settings: the defaults, overridden by the given ones.
     * <P>
     * 
     * @param propes
     *            the given settings, may be null.
     * @return Properties, never null.
     */
    public static Properties initProperties(Properties propes) {
        Properties p = new Properties();
        p.setProperty("xml.encoding", ENCODING);
        p.setProperty("xml.indent", Boolean.toString(INDENT));
        if (propes != null)
            p.putAll(propes);
        return p;
    }

    /**
     * Escapes the XML markup characters of a text or attribute value.
     * <P>
     * 
     * @param s
     *            the text, may be null.
     * @return String, the escaped text, or null for null.
     */
    public static String normalize(String s) {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '&':
                sb.append("&amp;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&apos;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Creates an empty DOM document.
     * <P>
     * 
     * @return Document, the new document.
     */
    public static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
