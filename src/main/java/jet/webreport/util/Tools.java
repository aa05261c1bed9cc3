/*
 * Provides shared helpers: sorting a list by mode, classpath lookup resolved against the class
 * that called the public loader, ID generation, and searches over JNode trees. Resource lookup
 * reads the current stack to find that caller, rewrites archive URLs into jar:file form, then
 * opens them. IDs come from the clock plus a random seed, or from two CRC32 sums of the input
 * text; the shared Random and CRC32 are used under locks.
 */
package jet.webreport.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.Vector;
import java.util.zip.CRC32;

import jet.web.dhtml.DHTMLClientService;
import jet.webreport.CatalogInfo;

/**
 * 工具类。
 */
public final class Tools
{
	public static final int SORT_ASCENDING = 0;
	
	public static final int SORT_DESCENDING = 1;
	
	public static final int SORT_NOTSORTED = 2;
	
	/**
	 * Sorts a copy, then refills v in place and returns it. SORT_DESCENDING sorts ascending and
	 * refills from the end; SORT_NOTSORTED or any other mode keeps the original order. A null cmpr
	 * means natural order.
	 */
	public static List sort(List v, int mode, Comparator cmpr)
	{
		Object[] a = v.toArray();
        if (mode == SORT_ASCENDING || mode == SORT_DESCENDING)
	        Arrays.sort(a, cmpr);
        v.clear();
        int size = a.length;
        for (int i = 0; i < size; i++)
        {
        	if (mode == SORT_DESCENDING)
        		v.add(a[size - i - 1]);
            else
            	v.add(a[i]);
        }
        return v;
	}
	
	public static Set stringArrayToSet(String[] S)
	{
		Set set = new HashSet();
		if (S == null) return set;
		for (int i = 0; i < S.length; i ++)
			set.add(S[i]);
		return set;
	}

	public static List stringArrayToList(String[] S)
	{
		List list = new ArrayList();
		if (S == null) return list;
		for (int i = 0; i < S.length; i++)
			list.add(S[i]);
		return list;
	}
	
	///////////////////////////////////////////////////////////////
	
	/**
	 * 从给定字符串所关联的文件名获得指定类的资源
	 * @param fileName 文件名
	 * @return 资源属性
	 */
	public static Properties getProperties(String fileName)
	{
		Properties result = new Properties();
		// Frame 3 is the code that called this method, so a relative fileName is looked up in that
		// caller's package. A missing resource gives empty Properties; a read error is printed,
		// and whatever was loaded is returned.
		URL u = findResource(Tools.getCallerClass(3), fileName);
		if (u == null) return result;
    	InputStream is = null;
    	try
    	{
    		is = u.openStream();
            result.load(is);
    	}
    	catch (IOException e)
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		// The catch also absorbs the null stream left when openStream throws.
    		try
			{
				is.close();
			} catch (Exception e)
			{}
    	}
    	return result;
	}
	
	/**
	 * 从给定字符串所关联的文件名获得指定类的资源
	 * @param fileName 文件名
	 * @return 资源输入流
	 */
	public static InputStream getResourceAsStream(String fileName) throws IOException
	{
		// Uses the same caller-relative lookup, but a missing resource throws
		// FileNotFoundException.
		URL u = findResource(Tools.getCallerClass(3), fileName);
		if (u != null)
			return u.openStream();
		else
			throw(new FileNotFoundException());
	}
	
	/**
	 * 从给定字符串所关联的文件名获得指定类的资源
	 * @param fileName 文件名
	 * @return 资源URL
	 */
	public static URL getResource(String fileName)
	{
		return findResource(Tools.getCallerClass(3), fileName);
	}
	
	public static final String FILE_URL_PREFIX = "file:";
	
	public static final String URL_PROTOCOL_JAR = "jar";
	
	public static final String URL_PROTOCOL_ZIP = "zip";
	
	public static final String URL_PROTOCOL_WSJAR = "wsjar"; 
	
	public static final String URL_PROTOCOL_CODE_SOURCE = "code-source"; 
	
	public static final String JAR_URL_SEPARATOR = "!/";
	
	public static boolean isJarURL(URL url)
	{
		String protocol = url.getProtocol();
		return (URL_PROTOCOL_JAR.equals(protocol) || URL_PROTOCOL_ZIP.equals(protocol) || URL_PROTOCOL_WSJAR.equals(protocol) || 
				(URL_PROTOCOL_CODE_SOURCE.equals(protocol) && url.getPath().indexOf(JAR_URL_SEPARATOR) != -1));
	}
	
	/**
	 * An archive URL's path is rebuilt under the jar protocol with file: added: a zip path
	 * "/opt/app.jar!/a.properties" becomes jar:file:/opt/app.jar!/a.properties. If that URL cannot
	 * be built, the original is kept.
	 */
	private static URL findResource(Class clazz, String fileName)
	{
		URL url = clazz.getResource(fileName);
		if (url == null) return null;
		URL retval = url;
		if (isJarURL(url))
		{ //将jar类型的URL转换为jar:file形式
			String path = url.getPath();
			if (!path.startsWith(FILE_URL_PREFIX))
			{
				if (path.startsWith("/"))
					path = FILE_URL_PREFIX + path;
				else
					path = FILE_URL_PREFIX + "/" + path;
			}
			try
			{
				retval = new URL(URL_PROTOCOL_JAR, null, -1, path);
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
		}
		return retval;
	}
	
	/**
     * 获取可调用本方法的类
     * @param i 调用栈的深度
     * @return 获取的结果
     */
    public static Class getCallerClass(int i)
    {
    	Class retval = null;
    	// Frame 0 is getCaller, 1 this method, 2 its caller. The result is null when Class.forName
    	// cannot load the name.
    	StackTraceElement el = getCaller(i);
    	try
		{
    		retval = Class.forName(el.getClassName());
		} catch (ClassNotFoundException e) {}
    	return retval;
    }
    
    public static StackTraceElement getCaller(int i)
    {
    	return new Throwable().getStackTrace()[i];
    }
	
	/**
	 * parseID uses this marker to tell hex-number IDs from plain text IDs.
	 */
	protected static String prefix = "s";
    
    private static Random random = new Random(System.currentTimeMillis());
    private static long uniqueSeed = random.nextLong();
       
    private static CRC32 crc32 = new CRC32();
    
    /**
     * 根据当前时间和随机种子生成唯一ID
     * 
     * @return 生成的ID
     */
    public static String getUniqueID()
    {
        String id = null;
        synchronized(random)
        {
        	// The seed starts random and grows by one per call; the lock keeps concurrent
        	// increments from being lost.
        	long vx = System.currentTimeMillis() + uniqueSeed++;
            id = new NumberID(vx).toString();
        }
        return id;
    }
    
	public static ID getUniqueID(String[] strs)
    {
		// While prefix is "s", this is the numeric ID 0.
		if (strs == null)
			return parseID("s0");
		// Only the concatenation counts, so {"ab", "c"} and {"a", "bc"} give the same ID. The
		// bytes use the platform default charset.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < strs.length; i++)
			b.append(strs[i]);
		long high = 0;
		String s = b.toString();
		byte[] bytes = s.getBytes();
		// CRC32 is stateful, so it is reset under the shared lock. The CRC of the text fills the
		// high 32 bits, and the CRC of the reversed text fills the low 32.
		synchronized(crc32)
		{
			crc32.reset();
	        crc32.update(bytes);
	        high = crc32.getValue();
		}
        high = high << 32;
        bytes = b.reverse().toString().getBytes();
        long low = 0;
		synchronized(crc32)
		{
			crc32.reset();
	        crc32.update(bytes);
	        low = crc32.getValue();
		}
        return new NumberID(high | low);
    }
	
    
    /**
     * 根据一个字符串构造唯一ID
     * 
     * @param s 字符串
     * @return 生成的ID
     */
    public static ID parseID(String s)
    {
        if (s == null) return new StringID("");
        // "s1f" gives the number 31. "s" alone, "sx" or hex too long for a long throws inside, and
        // the full text stays a StringID.
        if (s.startsWith(prefix))
        {
        	try
        	{
        		String num = s.substring(1);
        		long lvalue = Long.parseLong(num, 16);
        		return new NumberID(lvalue);
        	}
        	catch (NumberFormatException e) {}
        }
        return new StringID(s);
    }
	
    /**
     * 查找具有指定类型的<code>JNode</code>的集合
     * @param tn 树组件节点模型
     * @param type 类型
     * @return 找到的符合条件的树组件节点的向量表
     */
    public static Vector findJNodesByType(JNode tn, String type)
    {
    	// Pre-order, depth first: tn comes before its descendants, and children keep getChildren
    	// order.
    	Vector nodes = new Vector();
    	if (tn.getType().equals(type))    	
    		nodes.add(tn);
    	Iterator it = tn.getChildren();
    	while (it.hasNext())
    	{
    		JNode c = (JNode) it.next();
    		Vector v = findJNodesByType(c, type);
    		nodes.addAll(v);
    	}
    	return nodes;
    }
    
	public static JNode findJNodeParentByType(String type, JNode n)
	{
		// Checks only ancestors, never n itself, and gives the nearest match or null.
		JNode result = null;
		JNode parent = n.getParent();
		if (parent != null)
		{
			if (parent.getType().equals(type))
				result = parent;
			else
			{
				result = findJNodeParentByType(type, parent);
			}
		}
		return result;
	}
	
	public static String[] getOnlyOneBC(DHTMLClientService dhtmls, String reportName, String catName)
	{
		String[] result = null;
		CatalogInfo info = dhtmls.getCatalogInfo(reportName, catName);
		Vector handles = Tools.findJNodesByType(info.getDataSourcesTree(), "handle");
        // Yields {datasource value, handle value, handle name} only when the tree holds exactly
        // one handle node; none or several give null.
        if (handles.size() == 1)
        {
        	JNode h = (JNode) handles.get(0);
        	String value = h.getValue();
        	String name = h.getName();
        	JNode d = Tools.findJNodeParentByType("datasource", h);
        	String id = d.getValue();
        	result = new String[]{id, value, name};
        }
        return result;
	}
	
	public static String[] getOnlyOneBC(DHTMLClientService dhtmls, String sid, String userName, String reportName, String catName)
	{
		String[] result = null;
		// The catalog lookup also takes a session id and user name; otherwise this matches the
		// overload above.
		CatalogInfo info = dhtmls.getCatalogInfo(sid, userName, reportName, catName);
		Vector handles = Tools.findJNodesByType(info.getDataSourcesTree(), "handle");
        if (handles.size() == 1)
        {
        	JNode h = (JNode) handles.get(0);
        	String value = h.getValue();
        	String name = h.getName();
        	JNode d = Tools.findJNodeParentByType("datasource", h);
        	String id = d.getValue();
        	result = new String[]{id, value, name};
        }
        return result;
	}
}
