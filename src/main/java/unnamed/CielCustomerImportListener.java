/*
 * After the user confirms and picks a txt file, reads it line by line, splits each line on '|' and
 * turns rows with at least 31 fields into client records through the client manager. A row whose
 * name and code are both valid creates a legal-entity client, plus an optional contact, unless a
 * client with that code already exists. A row with only a valid name adds a standalone contact if
 * no client has that name. Each line is committed, or rolled back on SQLException, as its own
 * transaction, which is released after every line. Warnings and errors collect in one
 * ImportReport, and listeners are notified with three event codes once the whole file has been
 * read.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class CielCustomerImportListener implements ActionListener {
    /**
     * Parent component for the confirmation, file chooser and result dialogs.
     */
    private JPanel panel;

    public CielCustomerImportListener(JPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // Nothing is imported unless the user confirms; the prompt states the expected export
        // format and separator.
        boolean v = DialogUtils.confirm(this.panel, "Export din Ciel (clienti) , separator = | , fisier txt. Confirmati", "Continuam");
        if (v) {
            String fileName = FileChooser.chooseFile((Component) this.panel, "Selectati fisierul de import", "txt");
            if (fileName != null) {
                // One report per run collects every per-line warning and SQL exception passed to
                // Logger.
                ImportReport report = ImportReport.create();
                try {
                    LineNumberReader r = new LineNumberReader(new FileReader(fileName));
                    String line = r.readLine();
                    // linieNr is the 1-based line number used in warnings; it is incremented right
                    // after each readLine, so it always matches the line being processed.
                    int linieNr = 1;
                    while (line != null) {
                        try {
                            Vector v1 = StringUtils.split(line, '|', ' ');
                            // Fields are addressed by fixed position, so a row with fewer than 31
                            // fields does nothing, yet it still reaches the commit and release
                            // below.
                            if (v1.size() >= 31) {
                                String t1 = (String) v1.get(1); //Nume
                                String t2 = (String) v1.get(3); //Tel
                                String t3 = (String) v1.get(4); //Fax
                                String t4 = (String) v1.get(6); //Cod
                                String t5 = (String) v1.get(7); //Adresa
                                String t6 = (String) v1.get(8); //Localitate
                                String t7 = (String) v1.get(9); //Judet
                                String t8 = (String) v1.get(11); //tip proprietate
                                String t9 = (String) v1.get(12); //Banca
                                String t10 = (String) v1.get(13); //cont
                                String t11 = (String) v1.get(14); //iban
                                String t12 = (String) v1.get(15); //filiala
                                String t14 = (String) v1.get(16); //email
                                String t15 = (String) v1.get(17); //persCont
                                String t16 = (String) v1.get(18); //detContact
                                String t17 = (String) v1.get(19); //poz pers
                                String t18 = (String) v1.get(20); //scadenta
                                String t19 = (String) v1.get(21); //credit
                                String agentName = (String) v1.get(22);
                                String codFiscal = (String) v1.get(30);
                                String bancaFiliala = "";
                                // The code field decides the path: valid name and code give a full
                                // client, a valid name alone gives a standalone contact, and
                                // anything else adds nothing.
                                if (Validators.correctString(t1) && Validators.correctString(t4)) {
                                    // When the agent name is not in the registry, the client is
                                    // still inserted, with idAgent -1 and the raw agent name.
                                    int idAgent = -1;
                                    Agent agent = AgentRegistry.getInstance().findAgent(agentName);
                                    if (agent != null) {
                                        idAgent = agent.id;
                                    } else {
                                        Logger.logWarning(report, "Linia: " + linieNr + " agent \"" + agentName + "\" inexistent");
                                    }

                                    // A payment term that fails correctInteger becomes 0 with a
                                    // warning, e.g. "30" gives 30 while "abc" gives 0.
                                    int scadenta = 0;
                                    if (Validators.correctInteger(t18)) {
                                        scadenta = Integer.parseInt(t18);
                                    } else {
                                        Logger.logWarning(report, "Linia: " + linieNr + " scadenta is not a number");
                                    }

                                    // Credit follows the same rule: a value rejected by
                                    // correctDouble is stored as 0.0 and a warning is logged.
                                    double credit = 0;
                                    if (Validators.correctDouble(t19)) {
                                        credit = StringUtils.parseDouble(t19);
                                    } else {
                                        Logger.logWarning(report, "Linia: " + linieNr + " credit is not a number");
                                    }

                                    // Duplicates are detected by code only; on a match the row is
                                    // just reported on stdout and the existing client is not
                                    // updated.
                                    Vector clientsExisting = AppContext.getClientManager().findByCode(t4);
                                    if (clientsExisting.size() > 0) {
                                        clientsExisting.get(0);
                                        System.out.println("Linia " + linieNr + " : CLIENT DEJA EXISTENT");
                                    } else {
                                        // "-1" in the fax or phone field marks it as absent and
                                        // adds a notification flag, e.g. both absent gives "1,2,".
                                        boolean bFaraFax = t3.equalsIgnoreCase("-1");
                                        boolean bFaraTel = t2.equalsIgnoreCase("-1");
                                        String notificari = "";
                                        if (bFaraFax) {
                                            notificari += "1,";
                                        }
                                        if (bFaraTel) {
                                            notificari += "2,";
                                        }

                                        // The fourth argument joins the property type and the
                                        // locality with a space, e.g. "A" and "B" give "A B"; the
                                        // returned id is used to reload the client.
                                        int idClient = AppContext.getClientManager().insertClient(t1, t4, t5, t8 +
                                                                                                                 " " +
                                                                                                                 t6, 1, t7, t14, t15, "", t9, t10, "", t11, t12, agentName, 0.0, idAgent, codFiscal, scadenta, credit, notificari, "", "", "", "", "", 1);
                                        // The new client is loaded back so that the contact can be
                                        // linked to it through getIdPersJuridica.
                                        ClientPersJuridica client = (ClientPersJuridica) AppContext.getClientManager().loadClient(idClient);
                                        // A contact is created only when the contact details or
                                        // the position field passes correctString.
                                        if (Validators.correctString(t16) || Validators.correctString(t17)) {
                                            AppContext.getClientManager().addContact(t16, t17, "", 1, "",
                                                                                     -1, -1,
                                                                                     client.getIdPersJuridica(), "",
                                                                                     "", "", "", "", "",
                                                                                     "", "", new Date(), null,
                                                                                     new Date(), "");
                                        }
                                    }
                                } else if (Validators.correctString(t1)) {
                                    // Name-only rows are deduplicated by name, and the contact
                                    // gets -1 for all three id arguments, so it is linked to no
                                    // client.
                                    if (AppContext.getClientManager().findClientByName(t1) == null) {
                                        AppContext.getClientManager().addContact(t1, "", t6, 1, t7, -1,
                                        -1,
                                        -1, t9, t10, "", t11, t12, codFiscal,
                                        bancaFiliala, "", new Date(), null, new Date(), "");
                                    }
                                }
                            }

                            // A commit after every line keeps each line's work separate, so a
                            // later failure cannot undo lines already imported. A
                            // NoSuchElementException skips the rest of the line without a rollback
                            // or a log entry.
                            TransactionManager.getInstance().commit();
                        } catch (SQLException ex) {
                            // On an SQL failure the line's work is rolled back and the loop goes
                            // on with the next line; a failing rollback is logged too.
                            Logger.logException(report, ex);
                            try {
                                TransactionManager.getInstance().rollback();
                            } catch (SQLException ex1) {
                                Logger.logException(report, ex1);
                            }
                        } catch (NoSuchElementException e3) {
                        } finally {
                            // Runs after every line, whether it was committed, rolled back or cut
                            // short by NoSuchElementException.
                            TransactionManager.getInstance().release();
                        }
                        // An IOException from readLine leaves the loop and goes to the outer
                        // handler, skipping the listener notifications.
                        line = r.readLine();
                        linieNr++;
                    }
                    // Notifications are sent only after the whole file has been read, not per
                    // line.
                    AppContext.getInstance().notifyListeners(42);
                    AppContext.getInstance().notifyListeners(41);
                    AppContext.getInstance().notifyListeners(11);
                } catch (IOException ex) {
                    // A read or open failure ends the import with no success dialog, while lines
                    // already committed stay in place.
                    Logger.logException("CielPersJuridiceImporter", ex);
                    return;
                }
                // Success is shown even when lines were skipped or logged warnings or SQL errors.
                DialogUtils.showInfo(this.panel, "Import efectuat", UiStrings.succes);
            }
        }
    }
}
