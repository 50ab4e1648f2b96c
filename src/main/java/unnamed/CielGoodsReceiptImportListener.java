package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

/**
 * Imports goods receipts from two files: a summary with one document per line, and a transactions
 * file whose item lines are matched to a document by its number. All lines share one transaction.
 */
public final class CielGoodsReceiptImportListener implements ActionListener {
    private JPanel panel;

    public CielGoodsReceiptImportListener(JPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        boolean v = DialogUtils.confirm(this.panel, "Export din Ciel (intrare marfa) , separator = | , fisier txt. Confirmati", "Continuam");
        if (v) {
            String fileName = FileChooser.chooseFile((Component) this.panel, "Selectati borderoul de import marfa", "txt,csv");
            // Both dialogs are shown even if the first one is cancelled; the import runs only when
            // both files are chosen.
            String fileTr = FileChooser.chooseFile((Component) this.panel, "Selectati fisierul de tranzatii import marfa", "txt,csv");
            if (fileName != null && fileTr != null) {
                GoodsReceiptContext report = new GoodsReceiptContext();
                //Fisier ascii
                try {
                    LineNumberReader r = new LineNumberReader(new FileReader(fileName));
                    String line = r.readLine();
                    int linieNr = 1;
                    while (line != null) {
                        // Fields 0 and 1 are read outside the per-line try, so a line with fewer
                        // than two fields reaches the outer catch and rolls back the whole file.
                        Vector v1 = StringUtils.split(line, '|', ' ');
                        String nr = (String) v1.get(0);
                        String data = (String) v1.get(1);

                        try {
                            Date dtIntrare = Formatters.CIEL_NIR_IMPORT_FORMAT.parse(data);

                            Timestamp ts = new Timestamp(dtIntrare.getTime());

                            // The supplier name is the second ':'-separated part of column 4,
                            // trimmed, e.g. "Furnizor: X" gives "X".
                            Vector v2 = StringUtils.split((String) v1.get(4), ':');
                            v2.get(0);
                            String numeFurnizor = (String) v2.get(1);
                            numeFurnizor = numeFurnizor.trim();
                            Client c = AppContext.getClientManager().findClientByName(numeFurnizor);
                            if (c != null) {
                                String numeMagazie = (String) v1.get(5); //magazie
                                Warehouse magazie = StockLogic.getInstance().findWarehouse(numeMagazie);
                                if (magazie != null) {
                                    String suma1 = (String) v1.get(11);
                                    String TVA = (String) v1.get(12);
                                    String suma = (String) v1.get(13);
                                    // Commas are removed before parsing, e.g. "1,234.50" becomes
                                    // "1234.50".
                                    suma1 = suma1.replaceAll(",", "");
                                    TVA = TVA.replaceAll(",", "");
                                    suma = suma.replaceAll(",", "");
                                    double val1 = StringUtils.parseDouble(suma1);
                                    double val2 = StringUtils.parseDouble(TVA);
                                    double val3 = StringUtils.parseDouble(suma);

                                    //  20 ->        20 / 100 = 0.2
                                    double percent = (val3 / val1) - 1;
                                    // Items get the unrounded rate and are built before the rate
                                    // check, so they are built even when the line is then ignored.
                                    Vector itemsIntrare = report.buildItems(fileTr, nr, magazie, percent, TaxRegistry.getInstance().defaultTax, numeFurnizor);

                                    int idComanda = -1;
                                    int idAgent = -1;
                                    // The rate is rounded to 2 places only for the lookup, e.g.
                                    // 119.004 / 100 - 1 = 0.19004 becomes 0.19.
                                    double tva = DecimalRounding.roundToPlaces(percent, 2);
                                    if (TaxRegistry.getInstance().findByRate(tva) != null) {
                                        // A new draft is created for each receipt, and its id is
                                        // passed to the document as idNir.
                                        int idNir = FacturaRepository.getInstance().createDraft(-1, true, -1);
                                        idComanda = FacturaRepository.getInstance().insertDocument(String.valueOf(nr), "",
                                                                                                   ts, c.getId(),
                                                                                                   idNir,
                                                                                                   itemsIntrare,
                                                                                                   false,
                                                                                                   new Vector(), true, idAgent,
                                                                                                   IncomingDocumentType.Factura.tip, COMANDA_TYPE.EFECTUAT,
                                                                                                   ts);
                                        // The net, VAT and total read from the file are written
                                        // onto the document as given, not recomputed from the
                                        // items.
                                        FacturaRepository.getInstance().updateAmounts(idComanda, 0.0, 0.0, 0.0, val1, val2, val3);
                                    } else {
                                        Logger.logWarning(report, "Linia: " + linieNr + " TVA " + tva +
                                                                  " nu a fost gasit . Linie ignorata");
                                    }
                                } else {
                                    Logger.logWarning(report, "Linia: " + linieNr + " Magazia " + numeMagazie +
                                                              " nu a fost gasita . Linie ignorata");
                                }
                            } else {
                                Logger.logWarning(report, "Linia: " + linieNr + " Furnizorul " + numeFurnizor +
                                                          " nu a fost gasita . Linie ignorata");
                            }

                        } catch (ParseException ex) {
                            Logger.logException(report, ex);
                            Logger.logWarning(report, "ParseException: Linia: " + linieNr + ": " + line);
                        } catch (ArrayIndexOutOfBoundsException ex) {
                            Logger.logException(report, ex);
                            Logger.logWarning(report, "ArrayIndexOutOfBoundsException: Linia: " + linieNr + ": " + line);
                        }

                        line = r.readLine();
                        linieNr++;
                    }
                    // One commit for the whole file, so either every accepted line is kept or none
                    // is.
                    report.transactions.commit();
                } catch (Exception ex) {
                    Logger.logException(report, ex);
                    try {
                        report.transactions.rollback();
                    } catch (SQLException ex1) {
                        Logger.logException(report, ex1);
                    }
                    return;
                } finally {
                    // Release runs on both paths, including after the early return.
                    report.transactions.release();
                }
                DialogUtils.showInfo(this.panel, "Import efectuat", UiStrings.succes);
            }
        }
    }
}
