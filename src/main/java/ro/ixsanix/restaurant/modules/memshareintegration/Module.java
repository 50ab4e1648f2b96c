/*
 * Reads connection settings and two tree titles from the command line, logs the exporter in, and,
 * once connected, subscribes one EventResultHandler per requested channel to the EventBus. Login
 * happens before the title check, so it runs even when the module then refuses to start. All
 * handlers share one ExecutorHolder kept in a static field. getModuleDescriptors returns null, so
 * the module adds no panel.
 */
package ro.ixsanix.restaurant.modules.memshareintegration;

import java.util.Collection;
import java.util.Hashtable;

import ro.prinezo.utils.noarch.Logger;

import unnamed.AccesLogMessages;
import unnamed.AppUtils;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.EventResultHandler;
import unnamed.EventType;
import unnamed.ExecutorHolder;
import unnamed.MemshareExporter;
import unnamed.ModuleBase;

public class Module implements ModuleBase {

    /**
     * @return the module descriptors ( can be null )
     */
    @Override
    public final Collection getModuleDescriptors() {
        return null;
    }

    /**
     * @param args sirul de argumente al liniei de comanda
     * @param objectContainer access to the Runtime objects container ( top frame, panel or anything that is shared between the modules )
     */
    @Override
    public final void start(String[] args, Hashtable objectContainer) {
        String ipServer = AppUtils.getArgument("-ipserver", args);
        String username = AppUtils.getArgument("-username", args);
        String password = AppUtils.getArgument("-password", args);
        String baseOnlineShopUrl = AppUtils.getArgument("-owner", args);

        // if the level titles are null export should not function
        String exportedChannels = AppUtils.getArgument("-exportchannels", args, "");
        String nodeName = AppUtils.getArgument("-levelOneTitle", args);
        String subfolderName = AppUtils.getArgument("-levelTwoTitle", args);

        // Login runs with whatever was passed; the two-argument getArgument form has no default,
        // and the null checks below treat a missing argument as null.
        MemshareExporter.login(username, password, ipServer, baseOnlineShopUrl);

        // Both titles are required: if either is missing, an error dialog is shown on the shared
        // frame and no channel is subscribed, although login above has already run.
        if (nodeName == null || subfolderName == null) {
            DialogUtils.showError(AccesLogMessages.frame, "Setati level one si two - Modul MemshareIntegration", "Modulul nu poate fi pornit");
            Logger.logDebug(this, "Modul MemshareIntegration levelOneTitle / levelTwoTitle nesetat - nu se face export");
            return;
        }

        MemshareExporter.setRootNodeName(nodeName);
        MemshareExporter.setSubfolderName(subfolderName);

        // The returned instance is not kept; the call comes only after both names are set.
        MemshareExporter.getInstance();

        if (MemshareExporter.isConnected()) {
            // Channel names are separated by hyphens, so "a-b" yields two names; the default empty
            // string yields a single empty name.
            String[] exportChannelNames = exportedChannels.split("-");

            // lazily create the shared holder
            if (ExecutorHolder.instance == null) {
                ExecutorHolder.instance = new ExecutorHolder();
            }
            ExecutorHolder executorHolder = ExecutorHolder.instance;

            for (String exportChannelName : exportChannelNames) {
                EventType eventType = EventType.fromName(exportChannelName);
                // Unknown names are logged and skipped; each known name gets its own handler,
                // registered with the value of eventType.eventType.
                if (eventType != null) {
                    EventBus.getInstance().addObjectListener(new EventResultHandler(executorHolder, eventType), eventType.eventType);
                } else {
                    Logger.logDebug(executorHolder, "ExportType '" + exportChannelName + "' not defined\n");
                }
            }
        } else {
            // When the connection check fails nothing is subscribed, and the message goes both to
            // standard output and to the debug log.
            System.out.println("Not connected to memshare !");
            Logger.logDebug(this, "Not connected to memshare !");
        }
    }
}
