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

import ro.ixsanix.facturi.Delegat;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 * Imports sales invoices from two files: a summary with one invoice per line, and a transactions
 * file with the item lines. Only invoices whose status is "Validat" are taken, and all of them
 * share one transaction.
 */
public final class CielSalesInvoiceImportListener implements ActionListener {
    private JPanel panel;

    public CielSalesInvoiceImportListener(JPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        InvoiceImportContext contxt;
        boolean v = DialogUtils.confirm(this.panel, "Export din Ciel (facturi vanzare) , separator = | , fisier txt. Confirmati", "Continuam");
        if (v) {
            String fileName = FileChooser.chooseFile((Component) this.panel, "Selectati borderoul de facturi emise", "txt,csv");
            String fileTr = FileChooser.chooseFile((Component) this.panel, "Selectati fisierul de tranzatii facturi emise", "txt,csv");
            if (fileName != null && fileTr != null) {
                contxt = new InvoiceImportContext();
                //Fisier ascii
                try {
                    LineNumberReader r = new LineNumberReader(new FileReader(fileName));
                    String line = r.readLine();
                    int linieNr = 1;
                    while (line != null) {
                        // Fields 0 to 2 are read for every line before the status check; a line
                        // with fewer fields reaches the outer catch and rolls back the whole file.
                        Vector v1 = StringUtils.split(line, '|', ' ');
                        String nr = (String) v1.get(0);
                        String data = (String) v1.get(1);
                        String stareFactura = (String) v1.get(2);
                        // Invoices with any other status are skipped with no warning.
                        if (stareFactura.equalsIgnoreCase("Validat")) {
                            // The parsed number is used both as the invoice id and, as a string,
                            // as its number.
                            int idFactura = AppUtils.parseId(nr);
                            String scadenta = (String) v1.get(7);
                            try {
                                Date dtFactura = Formatters.CIEL_NIR_IMPORT_FORMAT.parse(data);
                                // Both dates use the same format; if either fails to parse, the
                                // error is logged and the line is skipped.
                                Date dtScadenta = Formatters.CIEL_NIR_IMPORT_FORMAT.parse(scadenta);
                                Timestamp tsFactura = new Timestamp(dtFactura.getTime());
                                Timestamp tsScadenta = new Timestamp(dtScadenta.getTime());
                                Vector v2 = StringUtils.split((String) v1.get(4), ':');
                                String numeClient = (String) v2.get(1);
                                numeClient = numeClient.trim();
                                Client c = AppContext.getClientManager().findClientByName(numeClient);
                                if (c != null) {
                                    String numeMagazie = (String) v1.get(5); //magazie
                                    Warehouse magazie = StockLogic.getInstance().findWarehouse(numeMagazie);
                                    if (magazie != null) {
                                        String sAgent = (String) v1.get(6); //agent
                                        // Here an agent is required, and a blank or unknown agent
                                        // skips the line.
                                        if (Validators.correctString(sAgent)) {
                                            Agent agent = AgentRegistry.getInstance().findAgent(sAgent);
                                            if (agent != null) {

                                                String suma1 = (String) v1.get(11);
                                                String TVA = (String) v1.get(12);
                                                String suma = (String) v1.get(13);
                                                suma1 = suma1.replaceAll(",", "");
                                                TVA = TVA.replaceAll(",", "");
                                                suma = suma.replaceAll(",", "");
                                                double val1 = StringUtils.parseDouble(suma1);
                                                double val2 = StringUtils.parseDouble(TVA);
                                                double val3 = StringUtils.parseDouble(suma);

                                                //  20 ->        20 / 100 = 0.2
                                                double percent = DecimalRounding.roundToPlaces(
                                                        (val3 / val1) - 1, 2);
                                                if (TaxRegistry.getInstance().findByRate(percent) != null) {
                                                    Vector items = contxt.buildItems(fileTr, nr, magazie, percent, numeClient);
                                                    FacturiLogic.getInstance().saveInvoice(c.getId(), val1, val2, val3, "",
                                                                                           idFactura, tsFactura, items,
                                                                                           agent.id, tsScadenta, 2,
                                                                                           new Vector<Integer>(),
                                                                                           String.valueOf(idFactura), "", false, 2, -1,
                                                                                           COMANDA_TYPE.EFECTUAT, "",
                                                                                           new StructuredAddress(), new Delegat());
                                                } else {
                                                    Logger.logWarning(contxt, "Linia: " + linieNr + " TVA " + percent + " nu a fost gasit . Linie ignorata");
                                                }
                                            } else {
                                                Logger.logWarning(contxt, "Linia: " + linieNr + " Agentul " + sAgent + " nu a fost gasit. Linie ignorata");
                                            }
                                        } else {
                                            Logger.logWarning(contxt, "Linia: " + linieNr + " Agentul nespecificat. Linie ignorata");
                                        }
                                    } else {
                                        Logger.logWarning(contxt, "Linia: " + linieNr + " Magazia " + numeMagazie + " nu a fost gasita . Linie ignorata");
                                    }
                                } else {
                                    Logger.logWarning(contxt, "Linia: " + linieNr + " Clientul " + numeClient + " nu a fost gasit . Linie ignorata");
                                }

                            } catch (ParseException ex) {
                                Logger.logException(contxt, ex);
                            }
                        }
                        line = r.readLine();
                        linieNr++;
                    }
                    // One commit for the whole file: either all validated invoices are saved or
                    // none are.
                    contxt.transactions.commit();
                } catch (Exception ex) {
                    Logger.logException(contxt, ex);
                    try {
                        contxt.transactions.rollback();
                    } catch (SQLException ex1) {
                        Logger.logException(contxt, ex1);
                    }
                    return;
                } finally {
                    contxt.transactions.release();
                }
                DialogUtils.showInfo(this.panel, "Import efectuat", UiStrings.succes);
            }
        }
    }
}
