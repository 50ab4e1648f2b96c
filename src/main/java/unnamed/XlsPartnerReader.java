/*
 * Builds partners from spreadsheet rows delivered through SheetRowListener callbacks. Cells 0 to 3
 * of a row fill code, name, CUI and analytic. onRowEnd validates them and stores the partner in
 * the shared map under the CUI parsed as a long. It also raises both counters to the highest
 * numeric code and analytic seen; DefaultPartnerLookup increments such counters for the partners
 * it creates.
 */
package unnamed;

import java.util.Map;

import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

final class XlsPartnerReader implements SheetRowListener {
    /**
     * Per-row values, filled by onCell and cleared at the end of each row.
     */
    private String code;
    private String name;
    private String analitic;
    private String cui;

    private String accountPrefix;

    private Map partners;
    private Counter analiticCounter;
    private Counter codeCounter;

    XlsPartnerReader(String accountPrefix, Map partners, Counter analiticCounter, Counter codeCounter) {
        this.accountPrefix = accountPrefix;
        this.partners = partners;
        this.analiticCounter = analiticCounter;
        this.codeCounter = codeCounter;
    }

    @Override
    public final void onRowStart() {

    }

    @Override
    public final void onCell(int cellPos, int cellID, String value) {
        // Cells are matched by cellID, and ids above 3 are ignored.
        switch (cellID) {
            case 0:
                code = value;
                break;
            case 1:
                name = value;
                break;
            case 2:
                cui = StringTools.normalize(value);
                break;
            case 3:
                analitic = value;
                break;
        }
    }

    @Override
    public final void onRowEnd() {
        Logger.logDebugVerbose(this.getClass().getName(), " XLS import : code " + code + " cui " + cui + " denumire " + name + " analitic " + analitic);
        // A row needs a code passing Validators.correctString and a CUI passing
        // Validators.correctLong; any other row is dropped.
        if (Validators.correctString(code) && Validators.correctLong(cui)) {
            PartnerBean partner = new PartnerBean();
            partner.importedFromSaga = true;
            // Only analytics starting with accountPrefix are kept, and the part after the first
            // dot is stored: prefix 4111 with 4111.25 gives 25. Without a dot, indexOf returns -1
            // and the whole string is kept.
            if (analitic != null && analitic.startsWith(accountPrefix)) {
                int beginIndex = analitic.indexOf(".");
                String analiticNEW = analitic.substring(beginIndex + 1);
                Logger.logDebugVerbose(this, "Analitic Original : " + analitic + " beginIndex : " + beginIndex + " analiticNEW : " + analiticNEW);
                partner.analitic = analiticNEW;
                partner.code = code;
                partner.cui = cui;
                partner.name = name;
                // A later row with the same CUI replaces the earlier partner.
                partners.put(Long.parseLong(cui), partner);
                try {
                    // A non-numeric value is logged and leaves the counter unchanged.
                    int analiticINT = Integer.parseInt(analiticNEW);
                    if (analiticINT > analiticCounter.value) {
                        analiticCounter.value = analiticINT;
                    }
                } catch (NumberFormatException e) {
                    Logger.logDebugVerbose(this, "Analitic not numeric : " + analiticNEW);
                }
                try {
                    int _codeINT = Integer.parseInt(code);
                    if (_codeINT > codeCounter.value) {
                        codeCounter.value = _codeINT;
                    }
                } catch (NumberFormatException e) {
                    Logger.logDebugVerbose(this, "Code not numeric : " + code);
                }
            }
        }

        // Clearing the fields stops a row with missing cells from reusing the previous row's
        // values.
        code = null;
        cui = null;
        name = null;
        analitic = null;
    }

    @Override
    public final void onSheetStart(String name) {

    }

    @Override
    public final void onSheetEnd(String name) {

    }
}
