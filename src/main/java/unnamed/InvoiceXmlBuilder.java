/*
 * Turns report rows and invoice data into files: plain text, a small PDF that it writes by hand, a
 * simple invoice XML, and a UBL 2 invoice that it posts over HTTP. buildText lays the rows out as
 * fixed-width text. pdf() renders any lines in monospaced Courier. createFile, writeDocument,
 * writeEnvelope and print all pass through these two steps. buildBulkInvoice hands its XML, parsed
 * response or error to an UploadListener. The class keeps no state apart from its single shared
 * instance, so any caller can use getInstance().
 */
package unnamed;

import java.awt.Component;
import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.facturi.efactura.UploadResponse;
import ro.ixsanix.print.FacturaEmitent;
import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import ro.ixsanix.utils.address.AddressFieldType;
import ro.ixsanix.utils.facturi.FacturaItemView;
import ro.prinezo.utils.noarch.Logger;

public final class InvoiceXmlBuilder {
    /**
     * Created eagerly and never replaced; the builder holds no fields, so one instance serves
     * every caller.
     */
    private static final InvoiceXmlBuilder instance = new InvoiceXmlBuilder();

    public static InvoiceXmlBuilder getInstance() {
        return instance;
    }

    /**
     * Output is the title, one "key: value" line per parameter entry, a padded header, a dash rule
     * as long as the header, then one padded line per row. Every cell goes through cell(), so each
     * row lines up with the header.
     */
    public final String buildText(Vector data, ReportInterface ri) {
        StringBuilder text = new StringBuilder(ri.getTitle()).append('\n');
        if (ri.getParameters() != null) {
            for (Object e : ri.getParameters().entrySet()) {
                text.append(((Map.Entry) e).getKey()).append(": ").append(((Map.Entry) e).getValue()).append('\n');
            }
        }
        int[] widths = new int[ri.getColumnCount()];
        int total = 0;
        for (int c = 0; c < widths.length; c++) {
            // The sum of the relative widths sets the scale factor. For widths 6, 2 and 2 the
            // total is 10 and the factor is 100/10 = 10, giving 60, 20 and 20 characters. Any
            // total above 50 makes the factor 1.
            total += ri.getColumnWidth(c);
        }
        StringBuilder header = new StringBuilder();
        for (int c = 0; c < widths.length; c++) {
            // relative widths (6/2/2, 0 = as wide as the column name) are spread over a 100 character line
            widths[c] = Math.max(ri.getColumnWidth(c) * Math.max(1, 100 / Math.max(1, total)), Math.max(1, ri.getColumnName(c).length()));
            header.append(cell(ri.getColumnName(c), widths[c]));
        }
        // The rule uses the header's full length, trailing separator spaces included, so it spans
        // every column.
        text.append(header).append('\n').append("-".repeat(header.length())).append('\n');
        for (Object row : data) {
            for (int c = 0; c < ri.getColumnCount(); c++) {
                // Values longer than the width are cut, so a row never grows wider than the
                // header.
                text.append(cell(ri.getValueAt(row, c), widths[c]));
            }
            text.append('\n');
        }
        return text.toString();
    }

    /**
     * Null becomes empty, the value is cut to width, then left-aligned and padded, plus one
     * separating space. cell("Pret", 6) gives "Pret" followed by three spaces, 7 characters in
     * all.
     */
    private static String cell(String value, int width) {
        String v = value == null ? "" : value;
        return String.format("%-" + width + "s ", v.length() > width ? v.substring(0, width) : v);
    }

    /**
     * Renders buildText's output as a PDF in a new temporary file and returns its absolute path,
     * or null after logging an IOException.
     */
    public final String createFile(Vector data, ReportInterface ri) {
        try {
            // Every non-word character of the title becomes "_", so "Stoc / zi" gives a prefix
            // like "Stoc___zi_".
            File file = File.createTempFile(ri.getTitle().replaceAll("\\W", "_") + "_", ".pdf");
            Files.write(file.toPath(), pdf(buildText(data, ri).split("\n")));
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.logException(this, e);
            return null;
        }
    }

    /**
     * Builds a minimal PDF 1.4 as an object list whose 1-based position is the object number: 1
     * catalog, 2 page tree, 3 font, then one content stream and one page per 60 lines. All text is
     * encoded as ISO-8859-1, so each character is one byte and /Length and the xref offsets count
     * characters. Characters outside that set become '?'.
     */
    static byte[] pdf(String[] lines) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        // Slot for object 2, the page tree. It must list every page, so it is filled only after
        // the loop.
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>");
        StringBuilder kids = new StringBuilder();
        // Courier is 0.6 em wide: the longest line fits the 535 points between the margins
        double size = Math.min(8, 535 / (0.6 * java.util.Arrays.stream(lines).mapToInt(String::length).max().orElse(1)));
        for (int start = 0; start < lines.length; start += 60) {
            // Text starts at x 30, y 810 on an A4 page with an 11-point leading. The ' operator
            // moves down one line before showing each string, so 60 lines use 660 points.
            StringBuilder content = new StringBuilder("BT /F1 " + (float) size + " Tf 30 810 Td 11 TL\n");
            for (int i = start; i < Math.min(start + 60, lines.length); i++) {
                // Backslash is escaped first, so the backslashes added for the parentheses are not
                // doubled.
                content.append('(').append(lines[i].replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
            }
            content.append("ET");
            // The length is taken from the same ISO-8859-1 bytes that are written later, so it
            // matches the stream's byte count.
            objects.add("<< /Length " + content.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "\nendstream");
            // Right after the stream is added, objects.size() equals the stream's own object
            // number. The page then takes the next number, which kids records.
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (objects.size()) + " 0 R >>");
            kids.append(objects.size()).append(" 0 R ");
        }
        // Pages equal (objects - 3) / 2, because each page adds exactly two objects. For 130 lines
        // there are 9 objects and a count of 3, with pages numbered 5, 7 and 9.
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + (objects.size() - 3) / 2 + " >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The cross-reference table has one entry more than there are objects, because entry 0 is
        // the required free-list head.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        out.writeBytes("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < objects.size(); i++) {
            // The offset is taken before the object is written, so each entry points at that
            // object's "n 0 obj" line.
            xref.append(String.format("%010d 00000 n \n", out.size()));
            out.writeBytes(((i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        // The xref's byte position is recorded for startxref, which readers use to find the table.
        int start = out.size();
        out.writeBytes((xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }

    /**
     * Lays out the invoice header, one line per item, one line per VAT rate summary and the
     * totals. It then writes them as factura_<number>.pdf in the temp directory; the returned path
     * is discarded.
     */
    public final void writeDocument(InvoiceDocument doc) {
        List<String> lines = new ArrayList<>();
        lines.add("FACTURA " + doc.invoiceNumber);
        lines.add("Furnizor: " + doc.supplier.name + " CUI " + doc.supplier.cui + " " + doc.supplier.registrationNumber + " " + doc.supplier.address + " " + doc.supplier.iban);
        lines.add("Cumparator: " + doc.buyer.name + " CUI " + doc.buyer.cui + " " + doc.buyer.registrationNumber + " " + doc.buyer.address + " " + doc.buyer.iban);
        for (InvoiceLineData l : doc.lines) {
            // Rates are stored as fractions, so 0.19 prints as 19.00%. Quantity shows three
            // decimals and amounts show two.
            lines.add(String.format("%d %s %s x %.3f  %.2f  val %.2f  tva %.2f%% %.2f", l.index, l.line1, l.line2, l.quantity, l.unitPrice, l.value, l.vatRate * 100, l.vatValue));
        }
        for (VatSummary v : doc.vatSummaries.values()) {
            lines.add(String.format("Cota %.2f%%: baza %.2f tva %.2f total %.2f", v.vatRate * 100, v.value, v.vatValue, v.valueWithVat));
        }
        lines.add(String.format("Total fara TVA %.2f  TVA %.2f  Total %.2f", doc.totalWithoutVat, doc.totalVat, doc.totalWithVat));
        lines.add("Plata: " + doc.paymentDetails + "  Curs: " + doc.exchangeRate + "  Intocmit: " + doc.signer);
        writePdf("factura_" + doc.invoiceNumber, lines);
    }

    /**
     * Writes sender, recipient and payment lines to plic_<buyer cui>.pdf through the same PDF
     * path.
     */
    public final void writeEnvelope(InvoiceEnvelope envelope) {
        List<String> lines = new ArrayList<>();
        lines.add("Expeditor: " + envelope.supplier.name + " " + envelope.supplier.address);
        lines.add("Destinatar: " + envelope.buyer.name + " " + envelope.buyer.address);
        lines.add("Plata: " + envelope.paymentDetails + " " + envelope.bankDetails + " suma " + envelope.dueAmount + "  " + envelope.signer);
        writePdf("plic_" + envelope.buyer.cui, lines);
    }

    /**
     * Unlike createFile, the name is fixed, so a second call with the same name overwrites the
     * earlier file.
     */
    private String writePdf(String name, List<String> lines) {
        // Anything other than word characters, dots and hyphens becomes "_", so "factura_AB/12"
        // gives factura_AB_12.pdf.
        File file = new File(ro.prinezo.utils.noarch.FileUtils.getTempDir(), name.replaceAll("[^\\w.-]", "_") + ".pdf");
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), pdf(lines.toArray(new String[0])));
        } catch (IOException e) {
            Logger.logException(this, e);
        }
        // The path is returned even when writing failed; the failure is only logged.
        return file.getAbsolutePath();
    }

    /**
     * Writes a flat XML with <factura> attributes, one <furnizor>, one <client> and a <produs> per
     * item, to facturi/factura_<series+number>.xml under the temp directory. It returns that path,
     * or null when writing fails. Null values become empty attributes through esc().
     */
    public final String buildInvoice(String supplierName, String supplierCode, String supplierRegCode, String supplierAddress,
            String supplierCounty, String supplierBankName, String supplierBankAccount, String supplierLocation, String invoiceNumber,
            String issueDate, Vector<FacturaItemView> items, String buyerName, String buyerCode, String invoiceTotal, String buyerCity,
            String buyerCountry, String buyerCounty, String buyerPhone, String buyerFax, String currency, String invoiceSeries,
            String dueDate, String nirReference, String deliveryNumber, String contractNumber, String purchaseOrder, boolean isNir,
            String withdrawalDocument, String logoPath, String template, int showLocation, FacturaEmitent emitent, String reportPath,
            String paymentParameters, String dueAmount, String signatureRemarks, String waybill, Hashtable additionalData,
            String payUrl, EFacturaServiceConfiguration eFactura, int invoiceId) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<factura");
        // attr takes alternating name and value arguments, so every name here is followed by its
        // value. isNir is written as "true" or "false".
        attr(x, "serie", invoiceSeries, "numar", invoiceNumber, "data", issueDate, "scadenta", dueDate, "moneda", currency, "total", invoiceTotal,
                "aviz", String.valueOf(isNir), "plata", paymentParameters, "urlplata", payUrl, "id", String.valueOf(invoiceId)).append(">\n <furnizor");
        attr(x, "nume", supplierName, "cui", supplierCode, "regcom", supplierRegCode, "adresa", supplierAddress, "judet", supplierCounty,
                "banca", supplierBankName, "iban", supplierBankAccount).append("/>\n <client");
        attr(x, "nume", buyerName, "cui", buyerCode, "oras", buyerCity, "tara", buyerCountry, "judet", buyerCounty, "telefon", buyerPhone).append("/>\n");
        for (FacturaItemView item : items) {
            attr(x.append(" <produs"), "denumire", item.getProdusLine1(), "detalii", item.getProdusLine2Full(), "cantitate", AppUtils.formatQuantity(item.getCantitate()),
                    "pret", AppUtils.format(item.getPpuFaraTva()), "valoare", AppUtils.format(item.getValoare()), "cotatva", AppUtils.format(item.getCotaTva()),
                    "tva", AppUtils.format(item.getValoareTva())).append("/>\n");
        }
        x.append("</factura>\n");
        File file = new File(ro.prinezo.utils.noarch.FileUtils.getTempDir() + File.separator + "facturi", "factura_" + (invoiceSeries + invoiceNumber).replaceAll("[^\\w.-]", "_") + ".xml");
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), x);
        } catch (IOException e) {
            Logger.logException(this, e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Receives the outcome of one bulk upload. response is set only when error is null, and xml is
     * empty when nothing was built.
     */
    public interface UploadListener {
        void done(int invoiceId, String invoiceLabel, String fileName, String xml, UploadResponse response, String error);
    }

    /**
     * Builds a UBL 2 Invoice from the structured addresses, dates and items in data, posts it to
     * the configured URL and reports back through callback. The network call runs on the caller's
     * thread. On the normal paths the callback is called exactly once.
     */
    public final void buildBulkInvoice(String fileName, EFacturaServiceConfiguration config, Hashtable data, FacturaEmitent emitent,
            String series, String number, String currency, String productionId, String delegate, Vector items, UploadListener callback, int invoiceId) {
        Map<AddressFieldType, String> supplier = (Map<AddressFieldType, String>) data.get("EFactura Supplier Structured Address");
        Map<AddressFieldType, String> customer = (Map<AddressFieldType, String>) data.get("EFactura Customer Structured Address");
        // Without a customer address no XML is built and nothing is sent; the listener gets the
        // error at once.
        if (customer == null) {
            callback.done(invoiceId, series + number, fileName, "", null, "clientul nu are adresa");
            return;
        }
        String error = null;
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // The header must be followed by the tax and monetary totals and only then by the lines.
        // The lines are built in a separate builder because the totals need sums over all of them.
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Invoice xmlns=\"urn:oasis:names:specification:ubl:schema:xsd:Invoice-2\""
                + " xmlns:cac=\"urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2\""
                + " xmlns:cbc=\"urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2\">\n"
                + "<cbc:CustomizationID>urn:cen.eu:en16931:2017#compliant#urn:efactura.mfinante.ro:CIUS-RO:1.0.1</cbc:CustomizationID>\n");
        el(x, "cbc:ID", series + number).append('\n');
        // The dates must be java.util.Date values under "Data" and "Scadenta", written as
        // yyyy-MM-dd.
        el(x, "cbc:IssueDate", day.format((java.util.Date) data.get("Data")));
        el(x, "cbc:DueDate", day.format((java.util.Date) data.get("Scadenta")));
        el(x, "cbc:InvoiceTypeCode", "380");
        el(x, "cbc:Note", delegate);
        el(x, "cbc:DocumentCurrencyCode", currency).append('\n');
        party(x, "cac:AccountingSupplierParty", supplier);
        party(x, "cac:AccountingCustomerParty", customer);
        // A TreeMap keeps the tax subtotals in ascending rate order. Each value holds the net sum
        // at index 0 and the VAT sum at index 1.
        Map<Double, double[]> vat = new java.util.TreeMap<>();
        StringBuilder lines = new StringBuilder();
        double net = 0;
        int n = 0;
        for (Object o : items) {
            FacturaItemView item = (FacturaItemView) o;
            // the invoice's line amounts: the total in bani, the stored VAT, the net their difference
            double lineTax = DecimalRounding.round(item.getValoareTva(), 2);
            // For a gross of 11.899 and a VAT of 1.8999, the gross rounds to 11.90 and the tax to
            // 1.90, so the net is 10.00. Net plus tax therefore always equals the rounded gross of
            // the line.
            double lineNet = DecimalRounding.round(DecimalRounding.round(item.getValoareCuTva(), 2) - lineTax, 2);
            double[] sub = vat.computeIfAbsent(item.getCotaTva(), k -> new double[2]);
            sub[0] += lineNet;
            sub[1] += lineTax;
            net += lineNet;
            lines.append("<cac:InvoiceLine>");
            // Line IDs count from 1 in item order.
            el(lines, "cbc:ID", String.valueOf(++n));
            lines.append("<cbc:InvoicedQuantity unitCode=\"H87\">").append(AppUtils.formatQuantity(item.getCantitate())).append("</cbc:InvoicedQuantity>");
            amount(lines, "cbc:LineExtensionAmount", currency, lineNet);
            lines.append("<cac:Item>");
            el(lines, "cbc:Name", item.getProdusLine1());
            lines.append("<cac:ClassifiedTaxCategory><cbc:ID>S</cbc:ID>");
            el(lines, "cbc:Percent", AppUtils.format(item.getCotaTva() * 100));
            lines.append("<cac:TaxScheme><cbc:ID>VAT</cbc:ID></cac:TaxScheme></cac:ClassifiedTaxCategory></cac:Item><cac:Price>");
            amount(lines, "cbc:PriceAmount", currency, item.getPpuFaraTva()).append("</cac:Price></cac:InvoiceLine>\n");
        }
        // The total tax is the sum of the per-rate subtotals, so it matches the TaxSubtotal
        // elements exactly.
        double tax = vat.values().stream().mapToDouble(v -> v[1]).sum();
        amount(x.append("<cac:TaxTotal>"), "cbc:TaxAmount", currency, tax);
        for (Map.Entry<Double, double[]> e : vat.entrySet()) {
            amount(x.append("<cac:TaxSubtotal>"), "cbc:TaxableAmount", currency, e.getValue()[0]);
            amount(x, "cbc:TaxAmount", currency, e.getValue()[1]).append("<cac:TaxCategory><cbc:ID>S</cbc:ID>");
            el(x, "cbc:Percent", AppUtils.format(e.getKey() * 100)).append("<cac:TaxScheme><cbc:ID>VAT</cbc:ID></cac:TaxScheme></cac:TaxCategory></cac:TaxSubtotal>");
        }
        // Both line extension and tax-exclusive amount are the summed line nets. The inclusive and
        // payable amounts are net plus tax, which is the sum of the rounded line grosses.
        amount(x.append("</cac:TaxTotal>\n<cac:LegalMonetaryTotal>"), "cbc:LineExtensionAmount", currency, net);
        amount(x, "cbc:TaxExclusiveAmount", currency, net);
        amount(x, "cbc:TaxInclusiveAmount", currency, net + tax);
        // The lines are appended only after the totals, which places them at the end of the
        // document.
        amount(x, "cbc:PayableAmount", currency, net + tax).append("</cac:LegalMonetaryTotal>\n").append(lines).append("</Invoice>\n");
        StringBuffer response = new StringBuffer();
        // The upload URL is a template whose named "apikey" placeholder takes the configured key.
        String url = AlephFormatter.str(config.getUploadUrl()).arg("apikey", config.getApiKey()).fmt();
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) java.net.URI.create(url).toURL().openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
            if (config.getRequestProperties() != null) config.getRequestProperties().forEach(c::setRequestProperty);
            c.getOutputStream().write(x.toString().getBytes(StandardCharsets.UTF_8));
            // Any 2xx code counts as success. Otherwise the error stream's body goes into the
            // error text, as in "HTTP 400 <body>".
            boolean ok = c.getResponseCode() / 100 == 2;
            response.append(HttpClient.readAll(ok ? c.getInputStream() : c.getErrorStream()));
            if (!ok) error = "HTTP " + c.getResponseCode() + " " + response;
        } catch (IOException e) {
            error = e.toString();
        }
        // The response body is parsed as JSON only on success. On failure the listener gets a null
        // response, the error and the XML that was built.
        callback.done(invoiceId, series + number, fileName, x.toString(), error == null ? AppUtils.gson.fromJson(response.toString(), UploadResponse.class) : null, error);
    }

    /**
     * Writes one UBL party. The ID is COMPANY_ID when IS_COMPANY parses as "true"
     * (case-insensitive) and the PF_CNP field otherwise. A missing map entry gives an empty
     * element.
     */
    private static void party(StringBuilder x, String tag, Map<AddressFieldType, String> a) {
        boolean company = Boolean.parseBoolean(a.get(AddressFieldType.IS_COMPANY));
        String id = company ? a.get(AddressFieldType.COMPANY_ID) : a.get(AddressFieldType.PF_CNP);
        x.append('<').append(tag).append("><cac:Party><cac:PostalAddress>");
        el(x, "cbc:StreetName", a.get(AddressFieldType.STREET_NAME));
        el(x, "cbc:CityName", a.get(AddressFieldType.CITY));
        el(x, "cbc:CountrySubentity", a.get(AddressFieldType.COUNTY_CODE));
        el(x.append("<cac:Country>"), "cbc:IdentificationCode", a.get(AddressFieldType.COUNTRY_CODE)).append("</cac:Country></cac:PostalAddress>");
        // A tax scheme block is added only for a company with COMPANY_VAT_ENABLED set to "true".
        if (company && Boolean.parseBoolean(a.get(AddressFieldType.COMPANY_VAT_ENABLED)))
            el(x.append("<cac:PartyTaxScheme>"), "cbc:CompanyID", id).append("<cac:TaxScheme><cbc:ID>VAT</cbc:ID></cac:TaxScheme></cac:PartyTaxScheme>");
        el(x.append("<cac:PartyLegalEntity>"), "cbc:RegistrationName", a.get(AddressFieldType.COMPANY_NAME));
        el(x, "cbc:CompanyID", id).append("</cac:PartyLegalEntity><cac:Contact>");
        el(x, "cbc:Telephone", a.get(AddressFieldType.PHONE));
        el(x, "cbc:ElectronicMail", a.get(AddressFieldType.EMAIL)).append("</cac:Contact></cac:Party></").append(tag).append(">\n");
    }

    /**
     * Writes one element with escaped text; a null value gives an empty element.
     */
    private static StringBuilder el(StringBuilder x, String tag, String value) {
        return x.append('<').append(tag).append('>').append(esc(value)).append("</").append(tag).append('>');
    }

    /**
     * Writes an amount element carrying its currency as the currencyID attribute, formatted by
     * AppUtils.format.
     */
    private static StringBuilder amount(StringBuilder x, String tag, String currency, double value) {
        return x.append('<').append(tag).append(" currencyID=\"").append(esc(currency)).append("\">").append(AppUtils.format(value)).append("</").append(tag).append('>');
    }

    /**
     * Arguments alternate name and value. An odd count reads past the array end. Only the values
     * are escaped.
     */
    static StringBuilder attr(StringBuilder x, String... nameValues) {
        for (int i = 0; i < nameValues.length; i += 2) {
            x.append(' ').append(nameValues[i]).append("=\"").append(esc(nameValues[i + 1])).append('"');
        }
        return x;
    }

    static String esc(String v) {
        // "&" is replaced first, so the entities added afterwards are not escaped again. "A&B<"
        // gives "A&amp;B&lt;".
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Opens the file with the desktop's default application. A missing desktop service shows up as
     * a RuntimeException, which is logged like an I/O failure.
     */
    public final void openFile(String fileName) {
        try {
            Desktop.getDesktop().open(new File(fileName));
        } catch (IOException | RuntimeException e) {
            Logger.logException(this, e);
        }
    }

    /**
     * Writes the text to a new raport_*.txt temporary file, encoded as UTF-8, and opens it.
     */
    public final void showText(String text) {
        try {
            File file = File.createTempFile("raport_", ".txt");
            Files.writeString(file.toPath(), text);
            openFile(file.getAbsolutePath());
        } catch (IOException e) {
            Logger.logException(this, e);
        }
    }

    /**
     * Uses the same report both for the PDF layout and for the text layout.
     */
    public final void print(Component parent, ReportInterface ri, Vector data) {
        print(parent, ri, ri, data);
    }

    public final void print(Component parent, ReportInterface pdfRi, ReportInterface asciiRi, Vector data) {
        // The dialog returns 0 for PDF. Any other result, including closing the dialog (-1), takes
        // the text branch.
        int choice = JOptionPane.showOptionDialog(parent, "Tipareste raportul", UiStrings.confirmare, JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, new String[] {"PDF", "Text"}, "PDF");
        try {
            File file;
            if (choice == 0) {
                file = new File(createFile(data, pdfRi));
            } else {
                file = File.createTempFile("raport_", ".txt");
                Files.writeString(file.toPath(), buildText(data, asciiRi));
            }
            // The file is handed to the desktop's print action. Any failure, including a null path
            // from createFile, is logged and shown as an error dialog.
            Desktop.getDesktop().print(file);
        } catch (IOException | RuntimeException e) {
            Logger.logException(this, e);
            DialogUtils.showError(parent, UiStrings.operatieEsuata, UiStrings.eroare);
        }
    }
}
