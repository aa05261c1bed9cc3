/* Part of the stand-in for JReport Server (stubs/jrserver): not JReport code. */
package jrserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/** Saves all rows of a channel's current result as PDF (2), CSV (5) or XLS (6) into its result folder. */
class Exporter {
	/** Returns the file's name. */
	static String save(Channel ch, String format) throws IOException {
		String base = ch.def.name().replaceAll("\\.cls$", ""), name;
		ReportDef d = ch.def;
		switch (format == null ? "" : format.trim()) {
		case "2":
			try (PDDocument doc = new PDDocument()) {
				PDPageContentStream cs = null;
				float y = 0, cw = 500f / d.columns.length;
				for (int r = -2; r < ch.rows.size(); r++) {
					if (cs == null || y < 50) {
						if (cs != null)
							cs.close();
						PDPage pg = new PDPage(PDRectangle.A4);
						doc.addPage(pg);
						cs = new PDPageContentStream(doc, pg);
						y = 800;
					}
					String[] line = r == -2 ? new String[] { d.title() } : r == -1 ? d.columns : shown(ch, r);
					for (int i = 0; i < line.length; i++) {
						cs.beginText();
						cs.setFont(r < 0 ? PDType1Font.HELVETICA_BOLD : PDType1Font.HELVETICA, r == -2 ? 14 : 9);
						cs.newLineAtOffset(50 + i * cw, y);
						cs.showText(line[i]);
						cs.endText();
					}
					y -= r == -2 ? 24 : 14;
				}
				cs.close();
				doc.save(new File(ch.dir, name = base + ".pdf"));
			}
			break;
		case "5":
			try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(ch.dir, name = base + ".csv")), StandardCharsets.UTF_8)) {
				for (int r = -1; r < ch.rows.size(); r++) {
					for (int i = 0; i < d.columns.length; i++) {
						String v = r < 0 ? d.columns[i] : ((String[]) ch.rows.get(r))[ch.col(d.columns[i])];
						w.write((i > 0 ? "," : "") + (v.matches(".*[,\"\r\n].*") ? '"' + v.replace("\"", "\"\"") + '"' : v));
					}
					w.write("\r\n");
				}
			}
			break;
		case "6":
			try (HSSFWorkbook wb = new HSSFWorkbook(); OutputStream out = new FileOutputStream(new File(ch.dir, name = base + ".xls"))) {
				Sheet s = wb.createSheet(d.title());
				for (int r = -1; r < ch.rows.size(); r++) {
					Row x = s.createRow(r + 1);
					for (int i = 0; i < d.columns.length; i++) {
						String c = d.columns[i], v = r < 0 ? c : ((String[]) ch.rows.get(r))[ch.col(c)];
						if (r >= 0 && v.length() > 0 && ReportDef.numeric(d.type(c)))
							x.createCell(i).setCellValue(Double.parseDouble(v));
						else
							x.createCell(i).setCellValue(v);
					}
				}
				wb.write(out);
			}
			break;
		default:
			throw new IllegalArgumentException("Unsupported export format: " + format);
		}
		return name;
	}

	static String[] shown(Channel ch, int r) {
		String[] row = (String[]) ch.rows.get(r), s = new String[ch.def.columns.length];
		for (int i = 0; i < s.length; i++)
			s[i] = Html.show(ch.def, ch.def.columns[i], row[ch.col(ch.def.columns[i])]);
		return s;
	}
}
