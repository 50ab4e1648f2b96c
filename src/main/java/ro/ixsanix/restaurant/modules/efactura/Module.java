/*
 * Startup for the e-Factura module: loads EFacturaServiceConfiguration from a JSON file under the
 * launcher directory, gives the same instance to the FacturiLogic and FacturaRepository
 * singletons, and starts a Timer running InvoiceStatusTask. A missing file logs an error and
 * returns before anything is wired.
 */
package ro.ixsanix.restaurant.modules.efactura;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Timer;

import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AppUtils;
import unnamed.ModuleBase;
import unnamed.FacturaRepository;
import unnamed.FacturiLogic;
import unnamed.InvoiceStatusTask;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public class Module implements ModuleBase
	{
	@Override
	public final Collection getDependencies()
		{
		return null;
		}

	@Override
	public final void start(String[] args, Hashtable runtimeParams)
		{
		String eFacturaConfigFile = AppUtils.getArgument("-efacturaconfigfile", args,
				"efactura_config.json");
		// The file name comes from -efacturaconfigfile, default efactura_config.json, and is
		// resolved under XmlLauncher.launcherDir.
		String configPath = XmlLauncher.launcherDir + File.separator + eFacturaConfigFile;
		final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create();
		EFacturaServiceConfiguration config = null;
		try
			{
			// Gson returns null for an empty file, which the null check below turns into skipping
			// all setup; exceptions for malformed JSON propagate out of start.
			config = gson.fromJson(new FileReader(configPath), EFacturaServiceConfiguration.class);
			}
		catch (FileNotFoundException e)
			{
			Logger.logError(this,
					new StringBuilder().append("File ").append(configPath)
							.append(" missing . Module disabled !!").toString());
			Logger.logException(this, e);
			return;
			}
		if (config != null)
			{
			FacturiLogic.getInstance().eFacturaConfiguration = config;
			FacturaRepository facturaRepository = FacturaRepository.getInstance();
			facturaRepository.eFacturaConfiguration = config;
			FacturiLogic invoiceLogic = FacturiLogic.getInstance();
			InvoiceStatusTask statusTask = new InvoiceStatusTask(invoiceLogic);
			Timer t = new Timer();
			// The first run comes after 30000 ms and then repeats every 60000 ms at a fixed rate;
			// new Timer() uses a non-daemon thread, which keeps the JVM alive while the task is
			// scheduled.
			t.scheduleAtFixedRate(statusTask, 1000 * 30, 1000 * 60);
			}
		}

	}
