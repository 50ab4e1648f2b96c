/*
 * Fills the supply-order panel's read-only figures when its calculate button fires. It reads the
 * period from the panel's date selector and builds a criteria table for StockLogic.getProductNotes
 * holding the warehouse id, the document type codes and an include-products-without-transactions
 * flag. Readable forms of the same values go into the panel's printCriteria. From the returned
 * notes it takes the one for the panel's product and shows its stockOut as reference consumption,
 * then shows the product's stock in the chosen warehouse and in total.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Formatters;

final class CalculateSupplyAction implements ActionListener
{
    private SupplyOrderPanel panel;

    CalculateSupplyAction(SupplyOrderPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Date[] interval = panel.dateSelector.getDates();
        Date start = interval[0];
        Date stop = interval[1];
        Hashtable criteria = new Hashtable();
        criteria.put(DateRangeKeys.START, start);
        criteria.put(DateRangeKeys.STOP, stop);
        // printCriteria lives on the panel across clicks, so with no warehouse the old Magazie
        // entry is removed instead of being left over from an earlier run.
        if(panel.magazie != null)
        {
            criteria.put("id_magazie", panel.magazie.warehouseId);
            panel.printCriteria.put("Magazie", panel.magazie.warehouseId);
        }
        else
        {
            criteria.put("id_magazie", -1);
            panel.printCriteria.remove("Magazie");
        }
        panel.printCriteria.put(UiStrings.start, Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(start));
        panel.printCriteria.put(UiStrings.stop, Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(stop));
        criteria.put("finit_ingredient", -1);
        RestLogic.loadDocumentTypes();
        Vector documentTypes = RestLogic.getDocumentTypes();
        String setString = "";
        String setKeyString = "";
        // Builds the display text and the codes in step, with a comma only between items: codes A,
        // B and C give "A,B,C", and an empty list gives an empty string.
        for(int i = 0; i < documentTypes.size(); i++)
        {
            DocumentType dt = (DocumentType)documentTypes.elementAt(i);
            setString += dt;
            setKeyString += dt.code;
            if(i < documentTypes.size() - 1)
            {
                setString += ",";
                setKeyString += ",";
            }
        }
        criteria.put("tip_document", setKeyString);
        panel.printCriteria.put("tip_document", setString);
        criteria.put("Include produse fara tranzactii", "Include produse fara tranzactii");
        panel.printCriteria.put("Include produse fara tranzactii", "Include produse fara tranzactii");
        Vector productNotes = StockLogic.getInstance().getProductNotes(criteria, true, 1);
        ProductNote matchProductNote = null;
        // The first note whose rowId equals the product id wins; with no match, the reference
        // consumption field keeps its previous text.
        for(ProductNote pn : (Vector<ProductNote>)productNotes)
        {
            if(pn.rowId == panel.produsDeComandat)
            {
                matchProductNote = pn;
                break;
            }
        }
        if(matchProductNote != null)
        {
            double priceIn = matchProductNote.priceIn;
            panel.consumReferinta.setText(AppUtils.format(matchProductNote.stockOut));
        }
        int warehouseId = -1;
        if(panel.magazie != null)
        {
            warehouseId = panel.magazie.warehouseId;
        }
        // -1 is also the value used when no warehouse is chosen, so in that case both stock fields
        // show the same figure.
        double magazieStock = StockLogic.getInstance().getStockQuantity(panel.produsDeComandat, warehouseId);
        panel.existentMagazie.setText(AppUtils.format(magazieStock));
        double magazieTotal = StockLogic.getInstance().getStockQuantity(panel.produsDeComandat, -1);
        panel.existentTotal.setText(AppUtils.format(magazieTotal));
    }
}
