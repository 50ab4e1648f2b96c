/*
 * Prints price labels for the selected rows of a prices report, 24 per page in 3 columns of 8
 * rows, and can add a barcode built from each product's first barcode. actionPerformed runs load
 * before printing because print reads rows and barcodes, which load fills in matching order.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.List;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public class PrintA4LabelsListener implements ActionListener, Printable {
    /**
     * Left-half digit patterns of 7 bits each; the right-half pattern is the bit inverse, and the
     * alternate left pattern is that inverse reversed.
     */
    private static final String[] L = {"0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011", "0110111", "0001011"};
    /**
     * Chosen by the first digit of the code, each entry says for each left-half position whether
     * to use the plain pattern or the reversed inverse.
     */
    private static final String[] PARITY = {"LLLLLL", "LLGLGG", "LLGGLG", "LLGGGL", "LGLLGG", "LGGLLG", "LGGGLL", "LGLGLG", "LGLGGL", "LGGLGL"};
    private final PricesReport report;
    private final boolean barcode;
    List rows;
    final Vector<String> barcodes = new Vector<>();

    /**
     * Builds a listener that prints labels without barcodes.
     */
    public PrintA4LabelsListener(PricesReport panel, PricesReport report) {
        this(report, false);
    }

    PrintA4LabelsListener(PricesReport report, boolean barcode) {
        this.report = report;
        this.barcode = barcode;
    }

    public final void actionPerformed(ActionEvent e) {
        load();
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        try {
            // Printing happens only if the user confirms the print dialog; a PrinterException is
            // logged and shown as an error.
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException ex) {
            ro.prinezo.utils.noarch.Logger.logException(this, ex);
            DialogUtils.showError(report, UiStrings.operatieEsuata, UiStrings.eroare);
        }
    }

    final void load() {
        rows = PricesReport.getSelectedRows(report);
        barcodes.clear();
        for (Object o : rows) {
            Vector<String> codes = ProductCatalog.getInstance().getBarcodes(((ScaleConfig) o).id);
            // Adds exactly one entry per row, an empty string when the product has no barcode, so
            // indexes line up with rows.
            barcodes.add(codes.isEmpty() ? "" : codes.get(0));
        }
    }

    /**
     * Returns null unless the code is exactly 13 digits. Otherwise the result is 3 guard bits, 6
     * left digits, 5 middle bits, 6 right digits and 3 end bits, giving 3+42+5+42+3 = 95 bits.
     */
    static String ean13(String code) {
        if (!code.matches("\\d{13}")) {
            return null;
        }
        StringBuilder bits = new StringBuilder("101");
        // The first digit is not drawn; it only selects the parity entry. Example: a 0 right of
        // center takes L[0] 0001101 and inverts it to 1110010.
        for (int i = 1; i < 13; i++) {
            String l = L[code.charAt(i) - '0'];
            String r = l.replace('0', 'x').replace('1', '0').replace('x', '1');
            if (i == 7) {
                bits.append("01010");
            }
            bits.append(i > 6 ? r : PARITY[code.charAt(0) - '0'].charAt(i - 1) == 'L' ? l : new StringBuilder(r).reverse());
        }
        return bits.append("101").toString();
    }

    public final int print(Graphics g, PageFormat pf, int page) {
        // Page n holds rows 24n to 24n+23, so an empty list yields no pages and 25 rows yield two.
        if (page * 24 >= rows.size()) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        double w = pf.getImageableWidth() / 3, h = pf.getImageableHeight() / 8;
        for (int i = page * 24; i < Math.min(rows.size(), page * 24 + 24); i++) {
            ScaleConfig row = (ScaleConfig) rows.get(i);
            // The column is i%3 and the row is (i%24)/3, so i = 25 lands in column 1, row 0 of the
            // second page, with a 6-unit left margin.
            int x = (int) (pf.getImageableX() + (i % 3) * w + 6), y = (int) (pf.getImageableY() + (i % 24 / 3) * h);
            g2.setFont(new Font("SansSerif", Font.PLAIN, 9));
            g2.drawString(row.name, x, y + 14);
            g2.setFont(new Font("SansSerif", Font.BOLD, 16));
            g2.drawString(String.format("%.2f lei", row.price), x, y + 36);
            // A barcode that is not 13 digits draws no bars, but its text is still printed below.
            String bits = barcode ? ean13(barcodes.get(i)) : null;
            for (int b = 0; bits != null && b < bits.length(); b++) {
                if (bits.charAt(b) == '1') {
                    // Each 1 bit becomes a bar one unit wide, so the 95 bits span 95 units from x.
                    g2.fillRect(x + b, y + 44, 1, (int) h - 60);
                }
            }
            if (barcode) {
                g2.setFont(new Font("Monospaced", Font.PLAIN, 8));
                g2.drawString(barcodes.get(i), x, (int) (y + h - 6));
            }
        }
        return PAGE_EXISTS;
    }
}
