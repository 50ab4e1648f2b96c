/*
 * After confirmation and a txt file choice, imports products from '|'-separated lines, using code,
 * name and category from fields 0 to 2 and a price from field 16. Before reading, it picks one
 * section, the first returned by getCategories(1) or a newly created "Sectie1", and makes sure a
 * "buc" unit exists; both apply to every product imported. A category missing from the catalog is
 * created under that section. Each valid row goes to StockLogic.importProduct in UPDATE_BY_NAME
 * mode, with no transaction handling here, and row outcomes are printed to stdout only.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.STOCK_IMPORT_TYPE;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class CielProductImportListener implements ActionListener {
    private JPanel panel;

    public CielProductImportListener(JPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        boolean v = DialogUtils.confirm(this.panel, "Export din Ciel (articole) , separator = | , fisier txt. Confirmati", "Continuam");
        if (v) {
            String fileName = FileChooser.chooseFile((Component) this.panel, "Selectati fisierul de import", "txt");
            if (fileName != null) {
                ProgressTracker.start();

                // Only the first returned section is used; a new one is created only when none is
                // returned.
                Vector sectii = ProductCatalog.getInstance().getCategories(1);
                int idSectie;
                if (sectii.size() > 0) {
                    Category2 s = (Category2) sectii.get(0);
                    idSectie = s.id;
                } else {
                    idSectie = ProductCatalog.getInstance().createSection("Sectie1", "", "");
                }
                String sUnitate = "buc";
                // The unit is added when missing and then looked up again, so its id exists before
                // any row is read.
                if (UnitRegistry.getInstance().getUnit(sUnitate) == null) {
                    UnitRegistry.getInstance().addUnit(sUnitate);
                }
                int idUnitate = UnitRegistry.getInstance().getUnit(sUnitate).id;

                try {
                    LineNumberReader r = new LineNumberReader(new FileReader(fileName));
                    String line = r.readLine();
                    while (line != null) {
                        Vector v1 = StringUtils.split(line, '|', ' ');

                        // A row with fewer than 17 fields prints only " DATE INCORECTE", without
                        // the field dump shown for longer rows.
                        if (v1.size() >= 17) {
                            String cod = (String) v1.get(0);
                            String denumire = (String) v1.get(1);
                            String denumCategorie = (String) v1.get(2);

                            String pretVz = (String) v1.get(16);

                            System.out.print("cod : \"" + cod + "\" denumire : \"" + denumire + "\" categorie : \"" + denumCategorie + "\" pretVz : \"" + pretVz + "\"");

                            // All four checks must pass, e.g. a price text rejected by
                            // correctDouble rejects the whole row.
                            if (Validators.correctString(cod) &&
                                Validators.correctString(denumire) && Validators.correctString(denumCategorie) &&
                                Validators.correctDouble(pretVz)) {
                                int idCategorie;
                                // Categories are matched by name; a new one gets a white colour
                                // and the section id, passed both as an int and as a string.
                                CategoryRecord c = ProductCatalog.getInstance().findCategory(denumCategorie, null);
                                if (c != null) {
                                    idCategorie = c.id;
                                } else {
                                    String sIdSectie = String.valueOf(idSectie);
                                    idCategorie = ProductCatalog.getInstance().createCategory(idSectie, denumCategorie,
                                                                                              Color.WHITE.getRGB(), sIdSectie, 1,
                                                                                              false, 0.0);
                                }

                                // Parsed with StringUtils.parseDouble only after correctDouble has
                                // accepted the text.
                                double pretAchizitie = StringUtils.parseDouble(pretVz);

                                // The product code goes in as a one-element list of codes.
                                Vector coduri = new Vector();
                                coduri.add(cod);
                                // Uses the default location, the current date and an empty final
                                // vector; v1.get(1) is the same value as denumire.
                                StockLogic.getInstance().importProduct(
                                        (String) v1.get(1),
                                        idUnitate,
                                        idCategorie,
                                        ProductCatalog.getInstance().getDefaultLocationId(),
                                        pretAchizitie, coduri, DateUtils.now(), STOCK_IMPORT_TYPE.UPDATE_BY_NAME, new Vector());
                                System.out.println(" IMPORTAT CORECT");
                            } else {
                                System.out.println(" DATE INCORECTE");
                            }
                        } else {
                            System.out.println(" DATE INCORECTE");
                        }
                        line = r.readLine();
                    }

                } catch (IOException ex) {
                    // A read failure ends the import without the success dialog, and products
                    // already imported stay.
                    Logger.logException("CielProductsImporter", ex);
                    return;
                }
                // Shown even when some rows were rejected; those rejections appear only on stdout.
                DialogUtils.showInfo(this.panel, "Import efectuat", UiStrings.succes);
            }
        }
    }
}
