/*
 * Writes the balance of a selected client to a text file. start reads the file name, defaulting to
 * client_sold.txt, and registers a ClientSelectionHandler with RestLogic under code 703.
 * selectClient sums the client's account entries and writes one line.
 */
package ro.ixsanix.restaurant.modules.exportclientsold;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AppUtils;
import unnamed.ClientSelectionHandler;
import unnamed.ModuleBase;
import unnamed.TransactionManager;

public class Module implements ModuleBase {

    private String exportFile;

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        exportFile = AppUtils.getArgument("-exportclientsoldfile", arguments, "client_sold.txt");
        RestLogic.getInstance().addObjectListener(new ClientSelectionHandler(this), 703);
    }

    public static void selectClient(Module module, Client client) {
        TransactionManager tm = TransactionManager.getInstance();
        try {
            // coalesce turns a client with no entries into 0, and the aggregate always returns one
            // row, so rs.next() needs no check.
            PreparedStatement ps = tm.getConnection().prepareStatement("select coalesce(sum(valoare), 0) from cont_client where id_client = ?");
            ps.setInt(1, client.getId());
            ResultSet rs = ps.executeQuery();
            rs.next();
            // The line format is id|client text|formatted sum; for example, entries 100 and -30
            // for id 7 give 7|<client>| followed by AppUtils.format(70.0).
            FileUtils.writeTextToFile(module.exportFile, client.getId() + "|" + client + "|" + AppUtils.format(rs.getDouble(1)) + "\n");
            tm.commit();
        } catch (SQLException | IOException e) {
            Logger.logException(module, e);
        } finally {
            // Runs on success and on failure alike.
            tm.release();
        }
    }
}
