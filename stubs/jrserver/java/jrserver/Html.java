/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Renders a channel's current page as HTML whose links and images lead back to the portlet (jrd.param.actionurl,
 * jrd.param.function, jrd.param.getfileurl), and its chart as a PNG in the channel's result folder.
 */
class Html {
	final Channel ch;
	final String action, function, fileUrl;
	final StringBuilder b = new StringBuilder();
	final Map defs = new HashMap();

	Html(Channel ch, Properties p) {
		this.ch = ch;
		action = p.getProperty("jrd.param.actionurl", "");
		function = p.getProperty("jrd.param.function");
		fileUrl = p.getProperty("jrd.param.getfileurl", "");
	}

	static String h(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A cell's or a column's value as the report shows it (numbers in their column's format). */
	static String show(ReportDef d, String col, String v) {
		String f = d.format(col);
		if (f == null || v.length() == 0 || !ReportDef.numeric(d.type(col)))
			return v;
		return new DecimalFormat(f, DecimalFormatSymbols.getInstance(Locale.US)).format(new BigDecimal(v));
	}

	byte[] page() throws IOException {
		ReportDef d = ch.def;
		b.append("<div class=\"jrs-report\">\n<h2>").append(h(d.title())).append("</h2>\n");
		if (d.p.getProperty("logo") != null)
			img(d.p.getProperty("logo"), true);
		for (Object k : ch.params.keySet())
			b.append("<p class=\"jrs-param\">").append(h((String) k)).append(": ").append(h((String) ch.params.get(k))).append("</p>\n");
		b.append("<p class=\"jrs-page\">Page ").append(ch.page + 1).append(" of ").append(ch.pages()).append("</p>\n");
		if (d.p.getProperty("chart") != null && ch.dim != null) {
			img(chart(d.p.getProperty("chart")), false);
			String other = "bar".equals(ch.chart) ? "line" : "bar";
			link(6, map("charttype", other), "Show as " + other + " chart");
			b.append('\n');
		}
		b.append("<table class=\"jrs-table\" border=\"1\">\n<tr>");
		for (String c : d.columns)
			b.append("<th>").append(h(c)).append("</th>");
		b.append("</tr>\n");
		int from = ch.page * ch.perPage(), to = Math.min(ch.rows.size(), from + ch.perPage());
		for (int r = from; r < to; r++) {
			String[] row = (String[]) ch.rows.get(r);
			if (ch.dim != null) {
				String g = row[ch.col(ch.dim)];
				if (r == from || !g.equals(((String[]) ch.rows.get(r - 1))[ch.col(ch.dim)])) {
					b.append("<tr class=\"jrs-group\"><td colspan=\"").append(d.columns.length).append("\">");
					link(4, map("dsid", ch.dim), ch.dim);
					b.append(": ");
					link(0, map(ch.dim, g), g);
					b.append("</td></tr>\n");
				}
			}
			b.append("<tr>");
			for (String c : d.columns) {
				String v = row[ch.col(c)];
				String[] l = (String[]) d.links.get(c);
				b.append("<td>");
				if (l == null)
					b.append(h(show(d, c, v)));
				else
					link(Integer.parseInt(l[0]), linkParams(l, row), show(d, c, v));
				b.append("</td>");
			}
			b.append("</tr>\n");
		}
		b.append("</table>\n</div>\n");
		return b.toString().getBytes(StandardCharsets.UTF_8);
	}

	static Map map(String k, String v) {
		Map m = new LinkedHashMap();
		m.put(k, v);
		return m;
	}

	/** A link's parameters: its report, its key column's value, and the parameter values its report declares. */
	Map linkParams(String[] l, String[] row) throws IOException {
		String target = l.length > 1 && l[1].length() > 0 ? l[1] : null;
		Map m = new LinkedHashMap();
		if (target != null)
			m.put("jrs.report", target);
		m.put(l[2], row[ch.col(l[2])]);
		ReportDef t = target == null ? ch.def : (ReportDef) defs.get(target);
		if (t == null)
			defs.put(target, t = ch.def.repo.load(ch.user, target));
		for (Object k : ch.params.keySet())
			if (t.params.containsKey(k) && !m.containsKey(k))
				m.put(k, ch.params.get(k));
		return m;
	}

	void link(int type, Map params, String text) {
		StringBuilder u = new StringBuilder(action).append(action.indexOf('?') < 0 ? '?' : '&').append("jrd.param.linktype=").append(type);
		for (Object o : params.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			u.append('&').append(enc((String) e.getKey())).append('=').append(enc((String) e.getValue()));
		}
		String url = u.toString();
		b.append("<a href=\"").append(h(url)).append('"');
		if (function != null)
			b.append(" onclick=\"return ").append(h(function)).append("('").append(h(url.replace("\\", "\\\\").replace("'", "\\'")))
					.append("');\"");
		b.append('>').append(h(text)).append("</a>");
	}

	void img(String name, boolean dynamic) {
		String src = fileUrl + (fileUrl.indexOf('?') < 0 ? "?" : "&") + "fileName=" + enc(name) + "&channel_id=" + enc(ch.id)
				+ (dynamic ? "&jrd.param.dynamic=true" : "");
		b.append("<img src=\"").append(h(src)).append("\" alt=\"").append(h(name)).append("\"/>\n");
	}

	/** Draws the sum of column col per group as a bar or line chart; returns the PNG's file name. */
	String chart(String col) throws IOException {
		Map sums = new LinkedHashMap();
		double max = 0;
		for (Object o : ch.rows) {
			String[] row = (String[]) o;
			String g = row[ch.col(ch.dim)], a = row[ch.col(col)];
			double s = (sums.containsKey(g) ? (Double) sums.get(g) : 0) + (a.length() == 0 ? 0 : Double.parseDouble(a));
			sums.put(g, s);
			max = Math.max(max, s);
		}
		int w = 480, hgt = 240, slot = (w - 40) / Math.max(1, sums.size()), i = 0, px = -1, py = -1;
		BufferedImage im = new BufferedImage(w, hgt, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, hgt);
		g.setColor(Color.GRAY);
		g.drawLine(30, hgt - 30, w - 10, hgt - 30);
		g.drawLine(30, 10, 30, hgt - 30);
		g.setStroke(new BasicStroke(2));
		for (Object o : sums.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			int x = 30 + i++ * slot, bh = max == 0 ? 0 : (int) ((hgt - 50) * (Double) e.getValue() / max), y = hgt - 30 - bh;
			g.setColor(new Color(0x1f4e79));
			if ("bar".equals(ch.chart))
				g.fillRect(x + 6, y, slot - 12, bh);
			else {
				if (px >= 0)
					g.drawLine(px, py, x + slot / 2, y);
				g.fillOval(x + slot / 2 - 4, y - 4, 8, 8);
				px = x + slot / 2;
				py = y;
			}
			g.setColor(Color.BLACK);
			g.drawString((String) e.getKey(), x + 6, hgt - 12);
		}
		g.dispose();
		String name = "chart_" + ch.chart + ".png";
		ImageIO.write(im, "png", new File(ch.dir, name));
		return name;
	}
}
