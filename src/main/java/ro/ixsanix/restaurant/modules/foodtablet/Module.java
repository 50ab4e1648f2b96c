/*
 * Starts the print server and the casa server, each only when its port argument is given.
 */
package ro.ixsanix.restaurant.modules.foodtablet;

import java.util.Hashtable;

import ro.prinezo.android.gsoncasaserver.RealImplCasaGSONServer;
import ro.prinezo.android.printserver.RealImplPrintServer;

import unnamed.AppUtils;
import unnamed.DbConfig;
import unnamed.ModuleBase;

public class Module implements ModuleBase {
	public final void start(String[] args, Hashtable runtimeServices) {
		String printPort = AppUtils.getArgument("-printserverport", args);
		if (printPort != null) {
			// Uses the database settings from DbConfig. A non-numeric port makes Integer.valueOf
			// throw NumberFormatException, which ends start before the casa server is considered.
			RealImplPrintServer.getFirstInstance(DbConfig.getInstance().url, DbConfig.getInstance().user, DbConfig.getInstance().password, Integer.valueOf(printPort));
		}
		String casaPort = AppUtils.getArgument("-casaserverport", args);
		if (casaPort != null) {
			RealImplCasaGSONServer.getFirstInstance("127.0.0.1", "casa", "", Integer.valueOf(casaPort));
		}
	}
}
