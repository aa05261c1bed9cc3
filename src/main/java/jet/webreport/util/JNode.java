package jet.webreport.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Tree node whose type, name, value and description live in a Properties map. Children are
 * ordered, and each child knows its parent.
 */
public final class JNode implements Serializable {

    private static final long serialVersionUID = -7423997138864004151L;

    /**
     * Template surfix string.
     */
    public static final transient String TAG_SURFIX = ".tag";

    /**
     * Template prefix string.
     */
    public static final transient String ATT_PREFIX = "att.";

    /**
     * Template map surfix.
     */
    public static final transient String MAP_SURFIX = ".map";

    /**
     * Template hide surfix.
     */
    public static final transient String HIDE_SURFIX = ".hide";

    /**
     * The type of the node.
     */
    public static final transient String NODE_TYPE = "node.type";

    /**
     * The name of the node.
     */
    public static final transient String NODE_NAME = "node.name";

    /**
     * The value of the node.
     */
    public static final transient String NODE_VALU = "node.value";

    /**
     * The description of the node.
     */
    public static final transient String NODE_DESC = "node.desc";

    /**
     * 在模板中映射后的路径。
     */
    public static final transient String NODE_PATH = "node.path";

    /**
     * 节点的ID。
     */
    public static final transient String NODE_ID = "node.id";

    /**
     * Root type
     */
    public static final transient String TYPE_ROOT = "root";

    /**
     * The properties to store the data for the node
     */
    private Properties attrs;

    /**
     * Linked list stores children.
     */
    private LinkedList children;

    /**
     * The text of the node.
     */
    private String text;

    /**
     * The prefix of the node path.
     */
    private String path_prefix = "/";

    /**
     * 父节点。
     */
    private JNode parent = null;

    /**
     * Creates a jinternal tree.
     * <P>
     * 
     * @param type
     *            the type of the tree.
     */
    public JNode(String type) {
        attrs = new Properties();
        children = new LinkedList();

        // A null type is stored as "UNKNOWN".
        attrs.setProperty(NODE_TYPE, type == null ? "UNKNOWN" : type);
    }

    /**
     * 创建一个内部的Tree。
     * <P>
     * 
     * @param type
     *            该节点的类型。
     * @param name
     *            该节点的名称。
     * @param value
     *            该节点的值。
     * @param desc
     *            节点的说明。
     */
    public JNode(String type, String name, String value, String desc) {
        this(type);
        setName(name);
        setValue(value);
        setDescription(desc);
    }

    /**
     * 获取本节点的父节点。
     * <P>
     * 
     * @return 本节点的父节点。
     */
    public JNode getParent() {
        return parent;
    }

    /**
     * Gets a attribute of the current node.
     * <P>
     * 
     * @param att
     *            the attribute of the node.
     * @return the value of the node, when the attribute is not set, an empty
     *         string will be return.
     */
    public String getAttribute(String att) {
        // Unset attributes read as "", never null.
        return attrs.getProperty(att, "");
    }

    /**
     * set a attribute of the current node.
     * <P>
     * 
     * @param att
     *            the attribute of the node.
     * @param value
     *            the value of the node, when the value is null, the value will
     *            not be set.
     */
    public void setAttribute(String att, String value) {
        // Null keeps the old value, so null name, value or desc in the constructor leave those
        // attributes unset.
        if (value != null)
            attrs.setProperty(att, value);
    }

    /**
     * Gets all the properties names.
     */
    public Iterator getAttributeNames() {
        return attrs.keySet().iterator();
    }

    /**
     * 返回含义的类型。
     * <P>
     * 
     * @return 节点对应的含义类型。
     */
    public String getType() {
        return getAttribute(NODE_TYPE);
    }

    /**
     * 获取本节点的名称。
     * <P>
     * 
     * @return 该节点的名称。
     */
    public String getName() {
        return getAttribute(NODE_NAME);
    }

    /**
     * 设置节点的名称。
     * <P>
     * 
     * @param name
     *            节点的名称。
     */
    public void setName(String name) {
        setAttribute(NODE_NAME, name);
    }

    /**
     * 返回节点的值。
     * <P>
     * 
     * @return 节点的值。
     */
    public String getValue() {
        return getAttribute(NODE_VALU);
    }

    /**
     * set the value of the current node
     * <P>
     * 
     * @param value
     *            the value of the current node.
     */
    public void setValue(String value) {
        setAttribute(NODE_VALU, value);
    }

    /**
     * Gets the description of the node.
     * <P>
     * 
     * @return the description of the node.
     */
    public String getDescription() {
        return getAttribute(NODE_DESC);
    }

    /**
     * 设置节点的描述。
     * <P>
     * 
     * @param desc
     *            设置节点的描述。
     */
    public void setDescription(String desc) {
        setAttribute(NODE_DESC, desc);
    }

    /**
     * 返回本节点的Text值。
     * <P>
     * 
     * @return 本节点的Text值。
     */
    public String getText() {
        return text;
    }

    /**
     * 设置节点的Text值。
     * <P>
     * 
     * @param text
     *            设置节点的Text值。
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 返回本节点在本模板中映射的路径。
     * 
     * @return 本节点在本模板中映射的路径。
     */
    public String getPath() {
        // A node without a parent yields just the prefix; its own name is not part of it.
        if (parent == null)
            return path_prefix;

        class Stack extends ArrayList {
            void push(String s) {
                add(0, s);
            }

            String pop() {
                return (String) remove(0);
            }
        }

        // Builds the name list root-first. Root "r", child "a" and grandchild "b" with prefix "/"
        // give "/r/a/b".
        Stack stack = new Stack();
        stack.push(getName());
        JNode p = parent;
        while (p != null) {
            stack.push(p.getName());
            p = p.parent;
        }

        // Only this node's prefix is used; prefixes set on ancestors are ignored.
        StringBuffer path = new StringBuffer(path_prefix);
        while (!stack.isEmpty()) {
            // Adds '/' only when the path does not already end in one, so a prefix like "/" needs
            // no extra slash.
            if (path.charAt(path.length() - 1) != '/')
                path.append("/");

            path.append(stack.pop());
        }

        return path.toString();
    }

    /**
     * 设置路径的缺省前缀。
     * <P>
     * 
     * @param prefix
     *            路径的缺省前缀。
     */
    public void setPathPrefix(String prefix) {
        path_prefix = prefix;
    }

    /**
     * 返回本节点的ID编号。
     * <P>
     * 
     * @return 本节点的ID编号。
     */
    public String getID() {
        // Depends on the names of all ancestors, so renaming or moving a node changes its ID.
        return getPathID(getPath());
    }

    /**
     * 返回path路径所对应的ID编号。
     * <P>
     * 
     * @param path
     *            需要计算编号的路径。
     * @return path路径所对应的ID编号。
     */
    public static String getPathID(String path) {
        // Hex of String.hashCode(): "/" gives "2f", and negative hashes give eight digits.
        // Different paths can share an ID.
        return Integer.toHexString(path.hashCode());
    }

    /**
     * 获取子节点的个数。
     * <P>
     * 
     * @return 子节点的个数。
     */
    public int size() {
        return children.size();
    }

    /**
     * Gets the children.
     * <P>
     * 
     * @return the children.
     */
    public Iterator getChildren() {
        return children.iterator();
    }

    /**
     * 将节点添加到末尾。
     * <P>
     * 
     * @param node
     *            需要添加的节点。
     */
    public void addChild(JNode node) {
        addChild(children.size(), node);
    }

    /**
     * 将节点添加到指定的位置上。
     * <P>
     * 
     * @param index
     *            指定的位置。
     * @param node
     *            需要添加的节点。
     */
    public void addChild(int index, JNode node) {
        // index must lie in 0..size(). Only the parent field is set; any earlier parent's list is
        // left untouched.
        children.add(index, node);
        node.parent = this;
    }

    /**
     * 返回指定位置的子节点。
     * <P>
     * 
     * @param index
     *            指定的位置。
     * @return 指定位置的子节点。
     */
    public JNode getChild(int index) {
        return (JNode) children.get(index);
    }

    /**
     * 返回指定名称的子节点。
     * <P>
     * 
     * @param name
     *            指定子节点的名称。
     * @return 名称满足条件的子节点，如果不存在，则返回null。
     */
    public JNode getChild(String name) {
        final int i = indexOfChild(name);
        if (i < 0)
            return null;

        return getChild(i);
    }

    /**
     * 删除指定位置的子节点。
     * <P>
     * 
     * @param index
     *            需要删除的子节点的位置。
     * @return 删除的子节点。
     */
    public JNode removeChild(int index) {
        JNode node = (JNode) children.remove(index);
        // The detached node keeps its own children.
        node.parent = null;
        return node;
    }

    /**
     * 删除指定名称的子节点。
     * <P>
     * 
     * @param name
     *            需要删除的节点的名称。
     * @return 删除的子节点，如果不存在指定名称的节点，则返回null。
     */
    public JNode removeChild(String name) {
        final int i = indexOfChild(name);
        if (i < 0)
            return null;

        return removeChild(i);
    }

    /**
     * 返回指定名称的子节点的位置。
     * <P>
     * 
     * @param name
     *            子节点的名称。
     * @return 指定子节点的名称。如果指定名称的子节点不存在，则返回一个负值。
     */
    public int indexOfChild(String name) {
        // LinkedList.indexOf calls probe.equals(element), so this probe matches the first child
        // whose name equals key.
        class Dumb {
            String key;

            Dumb(String key) {
                this.key = key;
            }

            public int hashCode() {
                return key.hashCode();
            }

            public boolean equals(Object o) {
                return (o instanceof JNode) && key.equals(((JNode) o).getName());
            }
        }

        // -1 when no child has that name.
        return children.indexOf(new Dumb(name));
    }

    /**
     * 返回所有子节点的Name属性。
     * <P>
     * 
     * @return 所有子节点的名称。
     */
    public String[] getChildNames() {
        int size = size();

        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = getChild(i).getName();
        }

        return names;
    }

    /**
     * 本节点是否是根节点。
     * <P>
     * 
     * @return 如果本节点是根节点，则返回true。
     */
    public boolean isRoot() {
        return TYPE_ROOT.equals(getType());
    }

    /**
     * 清除本节点以及所有节点所对应的信息。
     * <P>
     */
    public void clear() {
        // Also removes the type, so getType() then returns ""; text is kept. Each descendant is
        // emptied before it is detached.
        attrs.clear();

        Iterator it = getChildren();
        while (it.hasNext()) {
            ((JNode) it.next()).clear();
            it.remove();
        }
    }

    /**
     * 本节点的哈希值。
     * <P>
     * 
     * @return 本节点的哈希值。
     */
    public int hashCode() {
        // Hash by name only.
        return getName().hashCode();
    }

    /**
     * Clones a node, leave the children null.
     */
    public static JNode clone(JNode node) {
        // Copies type, attributes and text. The copy has no children, no parent and the default
        // "/" prefix.
        JNode nd = new JNode(node.getType());
        for (Iterator it = node.getAttributeNames(); it.hasNext();) {
            String att = (String) it.next();
            nd.setAttribute(att, node.getAttribute(att));
        }
        nd.setText(node.getText());
        return nd;
    }

    /**
     * To xml document.
     * <P>
     * 
     * @param propes
     * 
     * @return String, the xml string.
     */
    public String toXML(Properties propes) {
        return writeXML(this, propes).toString();
    }

    /**
     * writeXML, writes the JternalTree node to the string buffer.
     * <P>
     * 
     * @param node
     *            the root JternalTree to be written.
     * @param propes
     * 
     * @return StringBuffer, the fill string buffer.
     */
    public static StringBuffer writeXML(JNode node, Properties propes) {
        Properties p = XMLUtil.initProperties(propes);
        StringBuffer sb = new StringBuffer("");

        // A null node gives an empty buffer with no XML declaration.
        if (node == null) {
            return sb;
        }
        String enc = p.getProperty("xml.encoding", XMLUtil.ENCODING);

        sb.append("<?xml version=\"1.0\" encoding=\"").append(enc).append("\"?>");
        writeNodeXML(node, sb, 0, p);
        return sb;
    }

    private static void writeNodeXML(JNode node, StringBuffer buff, int deep, Properties propes) {
        Properties p = XMLUtil.initProperties(propes);

        if (node == null) {
            return;
        }
        // configure
        int hide = Integer.parseInt(p.getProperty(node.getType() + HIDE_SURFIX, "0"));
        // parse node
        switch (hide) {
        case 1: // hide me but realize my children nodes
            Iterator it = node.getChildren();
            while (it.hasNext()) {
                writeNodeXML((JNode) it.next(), buff, deep, p);
            }
            break;
        case 2:
            // do nothing.
            break;
        default:
            writeElement(node, buff, deep, p);
        }
    }

    private static void writeElement(JNode node, StringBuffer buff, int deep, Properties propes) {
        String indent = propes.getProperty("xml.indent", Boolean.toString(XMLUtil.INDENT));
        boolean ind = Boolean.valueOf(indent).booleanValue();

        // Every element starts on a new line with CR LF.
        buff.append("\r\n"); // here is windows like format

        if (ind) {
            // Four spaces per level, so depth 2 gives 8 spaces.
            for (int i = 0; i < deep << 2; i++)
                buff.append(' ');
        }
        buff.append("<");

        // "<type>.tag" renames the element; the default is the type.
        String type = node.getType(), tagname = propes.getProperty(type + TAG_SURFIX, type);
        buff.append(tagname).append(" ");

        // attributes
        Iterator propNames = node.getAttributeNames();
        while (propNames.hasNext()) {
            String s, key = (String) propNames.next();
            // A "src" attribute gets the node path appended.
            if ("src".equals(key))
                s = node.getAttribute(key) + node.getPath();
            else
                s = node.getAttribute(key);
            s = XMLUtil.normalize(s);
            // "<key>.map" renames the attribute in the output.
            buff.append(propes.getProperty(key + MAP_SURFIX, key)).append("=\"").append(s).append(
                    "\" ");
        }

        // fill template params
        Iterator all = propes.keySet().iterator();
        while (all.hasNext()) {
            String s1 = (String) all.next();

            // Each "att.*" property names an extra attribute whose value comes from
            // "<type>.<name>". "att.1=color" with "cell.color=red" gives color="red" on cell
            // nodes.
            if (s1.startsWith(ATT_PREFIX)) {
                String att = propes.getProperty(s1);
                String val = propes.getProperty(node.getType() + "." + att);

                if (val != null) {
                    String s2 = XMLUtil.normalize(val);
                    buff.append(att).append("=\"").append(s2).append("\" ");
                }
            }
        }

        // node.id=
        buff.append(NODE_ID).append("=\"").append(node.getID()).append("\" ");

        // text
        String text = XMLUtil.normalize(node.getText());
        // Text goes right after the start tag; empty text counts as none.
        if (text != null && text.length() != 0) {
            buff.append(">");
            buff.append(text);
        }

        if (node.size() == 0) {
            if (text == null || text.length() == 0) {
                // The start tag ends with a space, so output looks like <tag a="1" node.id="2f"
                // />.
                buff.append("/>"); // no text and no children
            } else {
                buff.append("</").append(tagname).append(">");
            }
        } else {
            // children nodes
            if (text == null || text.length() == 0)
                buff.append(">");
            Iterator children = node.getChildren();
            while (children.hasNext()) {
                JNode child = (JNode) children.next();
                writeNodeXML(child, buff, deep + 1, propes);
            }
            // The closing tag starts a new line without indent.
            buff.append("\r\n</").append(tagname).append(">");
        }
    }

    /**
     * Converts this tree node to an xml document.
     * <P>
     * 
     * @param node
     *            the internal tree to be converted to an xml document.
     * @param propes
     *            the configuration for this node, all properties are stored in
     *            this parameter, if the property is not defined, the default
     *            value will be used.
     * @return Document, the built document. If the node is null, null will be
     *         returned.
     */
    public static Document toDocument(JNode node, Properties propes) {
        Properties p = XMLUtil.initProperties(propes);

        // A null node gives null rather than an empty document.
        if (node == null) {
            return null;
        }
        Document doc = XMLUtil.newDocument();

        doc.appendChild(node.buildElement(doc, null, p));
        return doc;
    }

    private Element buildElement(Document doc, Element pel, Properties propes) {
        String type = getType(), tagname = propes.getProperty(type + TAG_SURFIX, type);

        // with parent, else build new tree.
        if (pel == null) {
            Element el = doc.createElement(tagname);
            copyAttributes(el, propes);
            appendChildren(doc, el, getChildren(), propes);
            return el;
        } else {
            int hide = Integer.parseInt(propes.getProperty(getType() + HIDE_SURFIX, "0"));
            switch (hide) {
            case 1: // hide me, mount the children to parent
                appendChildren(doc, pel, getChildren(), propes);
                break;
            case 2:
                // do nothing
                break;
            default: {
                // construct new node
                Element el = doc.createElement(tagname);
                copyAttributes(el, propes);
                pel.appendChild(el);
                appendChildren(doc, el, getChildren(), propes);
            }
                break;
            }
        }
        // Returns an element only for the top call. Nested calls attach to pel and return null.
        return null;
    }

    private void appendChildren(Document doc, Element el, Iterator children, Properties propes) {
        while (children.hasNext()) {
            JNode child = (JNode) children.next();
            child.buildElement(doc, el, propes);
        }
        String text = getText();
        if (text != null) {
            // Text is added after the child elements. Null text adds nothing; empty text adds an
            // empty text node.
            el.appendChild(doc.createTextNode(text));
        }
    }

    /**
     * Unlike writeElement, this adds no "src" path suffix and no node.id attribute.
     */
    private void copyAttributes(Element el, Properties propes) {
        for (Iterator it = getAttributeNames(); it.hasNext();) {
            String key = (String) it.next(), s = getAttribute(key);
            el.setAttribute(propes.getProperty(key + MAP_SURFIX, key), s);
        }

        // fill template params
        Iterator all = propes.keySet().iterator();
        while (all.hasNext()) {
            String s1 = (String) all.next();

            if (s1.startsWith(ATT_PREFIX)) {
                String att = propes.getProperty(s1);
                String val = propes.getProperty(getType() + "." + att);

                if (val != null) {
                    el.setAttribute(att, val);
                }
            }
        }
    }
}
