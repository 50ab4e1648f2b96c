/*
 * Startup for the droidsms servlets: reads the credentials and default age window from
 * command-line arguments into static fields checked on every servlet request, mounts the droidsms
 * web application on the Jetty server found in runtimeParams, and hands the SmsStore singleton to
 * RestLogic.
 */
package ro.ixsanix.restaurant.modules.droidsms;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Logger;

import unnamed.SmsStore;
import unnamed.AppUtils;
import unnamed.ModuleBase;

public class Module implements ModuleBase
{

	/**
	 * Read by GetSmsToSend, SmsReport and SmsStatus on each request; these stay null until start
	 * runs.
	 */
	public static String user;
	public static String password;
	public static int newerThanMinutes;

	@Override
	public final Collection getDependencies()
	{
		return null;
	}

	@Override
	public final void start(String[] args, Hashtable runtimeParams)
	{
		try
		{
			user = AppUtils.getArgument("-droidsmsuser", args,
					"droidsmsuser");
			password = AppUtils.getArgument("-droidsmspassword", args,
					"DROIDSMS_PASSWORD_PLACEHOLDER");
			// A non-numeric value throws NumberFormatException, an IllegalArgumentException, so
			// the web application is never mounted and the error is only logged.
			newerThanMinutes = Integer.parseInt(AppUtils.getArgument("-newerthanminutes", args, "1440")); //Default - 1 Day
			Server server = (Server) runtimeParams.get("Runtime_Jetty_Key");
			server.addWebApplication("/droidsms",
					"./webapps/droidsms/");

			SmsStore store = SmsStore.getInstance();
			RestLogic.getInstance().smsStore = store;
		}
		catch (IllegalArgumentException ile)
		{
			Logger.logException(this, ile);
		}
		catch (IOException ioe)
		{
			Logger.logException(this, ioe);
		}
		catch (Exception ex)
		{
			Logger.logException(this, ex);
		}
	}

}
