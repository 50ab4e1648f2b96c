/*
 * Describes one scale export layout: the target file name, an optional header row, a field list
 * and a separator. getFields turns a product and a price into row values in field order. write
 * saves the rows as a jxl workbook with a single PLU sheet when the separator is null, and
 * otherwise as UTF-8 text lines joined by the separator and ending in CRLF.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import ro.ixsanix.nomenclatura.Product;

public class ScaleExportFormat {
    private final String fileName;
    private final String separator;
    private final String[] header;
    private final String[] fields;

    public ScaleExportFormat(String fileName, String separator, String[] header, String... fields) {
        this.fileName = fileName;
        this.separator = separator;
        this.header = header;
        this.fields = fields;
    }

    public final String getFileName() {
        return fileName;
    }

    /**
     * Each field key selects one value. Any key not listed falls into the default branch and
     * yields getZileExpirare, with negative values clamped to 0.
     */
    public final String[] getFields(int nr, Product p, double price) {
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            switch (fields[i]) {
                case "nr": values[i] = String.valueOf(nr); break;
                case "cod": values[i] = String.valueOf(p.getCod()); break;
                case "name": values[i] = p.getName(); break;
                // Locale.US keeps the decimal mark a dot; a price of 7.456 gives "7.46" here and
                // 746 for cents.
                case "price": values[i] = String.format(Locale.US, "%.2f", price); break;
                case "cents": values[i] = String.valueOf(Math.round(price * 100)); break;
                default: values[i] = String.valueOf(Math.max(p.getZileExpirare(), 0)); break;
            }
        }
        return values;
    }

    public final void write(File file, Vector<String[]> lines) throws IOException {
        // Copies the rows, so inserting the header does not change the caller's vector.
        Vector<String[]> all = new Vector<>(lines);
        if (header != null) {
            all.add(0, header);
        }
        if (separator == null) {
            WritableWorkbook book = Workbook.createWorkbook(file);
            WritableSheet sheet = book.createSheet("PLU", 0);
            try {
                for (int r = 0; r < all.size(); r++) {
                    for (int c = 0; c < all.get(r).length; c++) {
                        // Every value, numbers included, is written as a text Label at column c
                        // and row r, with the header occupying row 0 when present.
                        sheet.addCell(new Label(c, r, all.get(r)[c]));
                    }
                }
                book.write();
                book.close();
            } catch (WriteException e) {
                // jxl write errors are rethrown as IOException, so callers handle a single
                // exception type.
                throw new IOException(e);
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String[] line : all) {
            // String.join writes a null value in a row as "null", and each line ends with CRLF.
            text.append(String.join(separator, line)).append("\r\n");
        }
        // Files.write with default options creates the file or replaces its content.
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
