/*
 * Starts the application from command-line options. It archives earlier log files, takes a process
 * lock tied to the -name value, builds the database configuration and opens the transaction pool,
 * wires licensing and feature flags, loads settings, and then hands control to the subclass
 * through runApplication. Most results go into static state that other classes read, such as
 * StringUtils.daemon, AppUtils.pcName, AccesLogMessages.dbVersion and the systemInfo map, which is
 * filled last. Subclasses start their modules through loadModules, which creates each named module
 * class by reflection and keeps the started ones in modules. A -section value of db selects daemon
 * mode, which skips the frame, logo and notification icon and starts a keep-alive thread instead.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JLabel;

import ro.ixsanix.notifications.NotificationLogic;
import ro.ixsanix.utils.db.DbCredentialsBean;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public abstract class AppBootstrap
{
	public Vector<ModuleBase>	modules			= new Vector();
	/**
	 * Computed once when the class loads, before any constructor runs, and reused as the LOCAL_IP
	 * entry.
	 */
	private static String		localIp			= AppUtils.formatAddress(AppUtils.getLocalIp());
	/**
	 * Static, so all instances share it; the constructor writes one entry for each ParamKey it
	 * handles, and keys that fall to the default branch get none.
	 */
	public static final Map<ParamKey,String>	systemInfo			= new HashMap();
	public static final Vector<String>			startupMessages	= new Vector();
	protected LogoImage logo;

	static
	{
		Date d = new Date();
	}

	/**
	 * Moves the files accepted by LogFileFilter from the working directory into
	 * bkFolder/name/timestamp, where the timestamp is the current time as yyyy_MM_dd_HH_mm_ss_SSS,
	 * so each start gets its own folder. Returns false if that folder can't be made or if any file
	 * fails to move; the remaining files are still moved.
	 */
	private static boolean moveLogFilesToArchive(String sBkFolder, String sName)
	{
		boolean b = true;

		File rootDirectory = FileUtils.getCurrentDirAsFile();

		File logFiles[] = rootDirectory.listFiles(new LogFileFilter());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");

		final String sLogFolder = sBkFolder + File.separator + sName + File.separator + sdf.format(new Date());

		File fLogFolder = new File(sLogFolder);
		// The mkdirs result is ignored; the exists and isDirectory checks below decide success,
		// and they also accept a folder that was already there.
		fLogFolder.mkdirs();

		if(!fLogFolder.exists())
		{
			System.err.println("Directory " + sLogFolder + " could not be created !!!!! ");
			b = false;
		}
		else if(!fLogFolder.isDirectory())
		{
			System.err.println("Directory " + sLogFolder + " is not a directory !!!!! ");
			b = false;
		}
		else
		{
			for(File logFile : logFiles)
			{
				String sNewFile = sLogFolder + File.separator + logFile.getName();
				boolean bMoved = false;

				try
				{
					// renameTo reports failure by returning false rather than by throwing, so
					// bMoved, not the catch, is what flags a failed move.
					bMoved = logFile.renameTo(new File(sNewFile));

					System.out.println("Log file " + logFile.getAbsolutePath() +
					" MOVED to " +
					sNewFile);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if(!bMoved)
				{
					b = false;

					System.err.println("Log file " + logFile.getAbsolutePath() +
					" could not be moved to " +
					sNewFile);
				}
			}
		}

		return b;
	}

	/**
	 * Runs startup in a fixed order: logging, log archiving, process lock, database, licence and
	 * settings, the subclass application, and then background services and systemInfo. A blank
	 * -name, a failed lock or a missing build.number ends the process through StringUtils.exit.
	 */
	public AppBootstrap(String[] args)
	{
		String pcName = AppUtils.getArgument("-name", args);
		if(!Validators.correctString(pcName))
		{
			DialogUtils.showError(null, "Completati \"-name\" in mod unic !!!!", UiStrings.nuPotContinua);
			StringUtils.exit();
		}
		String sBkFolder = AppUtils.getArgument("-bkfolder", args, "logs");
		String grabOutput = AppUtils.getArgument("-graboutput", args, "false");
		// On Windows, output grabbing is turned on whatever -graboutput says.
		if(AppUtils.getOsName().toLowerCase().contains("windows"))
			grabOutput = "true";
		Logger.grabOutput = Boolean.parseBoolean(grabOutput);

		Logger.bootStrap();

		// The result is ignored, so a failed archive never stops startup.
		AppBootstrap.moveLogFilesToArchive(sBkFolder, pcName);
		
		Map<String, String> map = System.getenv();
        for (String key : map.keySet())
		{
			String v = map.get(key);
			Logger.logDebug(this, key + "=" + v);
		}              
		
		
		Logger.logDebug(this, "default charset property:" + System.getProperty("file.encoding"));
		OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new ByteArrayOutputStream());
		String defaultCharsetName = outputStreamWriter.getEncoding();
		Logger.logDebug(this, "default charset 1.4 :" + defaultCharsetName);

		Logger.logDebug(this, "default charset property:" + Charset.defaultCharset().name());
		FileUtils.buildTempDir();
		final String sSection = AppUtils.getArgument("-section", args, "fo");
		String parLogo = AppUtils.getArgument("-logo", args, "");
		// Only -section db, in any letter case, selects daemon mode; the default value fo shows a
		// UI.
		StringUtils.daemon = sSection.equalsIgnoreCase("db");

		// For example, -logo 2 loads logo2.jpg, and no -logo loads logo.jpg.
		String logo2 = "logo" + parLogo + ".jpg";
		if(!StringUtils.daemon)
		{
			AccesLogMessages.frame = new JFrame();
			logo = LogoImage.fromIcon(AppUtils.loadImage(logo2));
		}

		String host = AppUtils.getArgument("-host", args);
		int port = Integer.parseInt(AppUtils.getArgument("-port", args, "1527"));


		String sMaxConnections = AppUtils.getArgument("-maxConnections", args, "" + TransactionManager.maxConnections);
		TransactionManager.maxConnections = Integer.parseInt(sMaxConnections);

		Logger.getInstance(5, "startup.log");

		String sBackupMinutes = "-1";
		String sDbName = "dever";

		boolean bDisablePidCheck = Boolean.parseBoolean(AppUtils.getArgument("-disablepidcheck", args, "false"));

		SingleInstanceGuard singleInstanceGuard = new SingleInstanceGuard(bDisablePidCheck);
		try
		{
			ProcessLock.lock("dever_" + pcName, singleInstanceGuard);
		}
		catch(IOException e)
		{
			Logger.logError(AppBootstrap.class.getName(), e);
			StringUtils.exit();
		}

		String dbName = AppUtils.getArgument("-dbName", args, sDbName);

		if(!Validators.correctInteger(sBackupMinutes))
		{
			Logger.logError(this, "parametru -backupminutes nu reprezinta un numar intreg");
			StringUtils.exit();
		}

		DatabaseBackup.backupIntervalSeconds = Integer.parseInt(sBackupMinutes);

		if(!StringUtils.daemon)
			Logger.addListener(new ConsoleListener());
		AppUtils.pcName = pcName;
		DbCredentialsBean bean;
		DbConfig dbConfig;

		// A db_credentials config in the launcher directory takes precedence; only when it is
		// absent do -host, -port (default 1527) and -dbName build the configuration.
		String sServerSettings = ConfigReader.read(XmlLauncher.launcherDir, false, "db_credentials");
		if(sServerSettings != null)
		{
			bean = (DbCredentialsBean)AppUtils.fromJson(sServerSettings, DbCredentialsBean.class);
			dbConfig = DbConfig.fromCredentials(bean, StringUtils.daemon);
		}
		else
			dbConfig = DbConfig.create(port, host, dbName, StringUtils.daemon);
		try
		{
			// A failure to open is logged, and startup continues.
			TransactionManager.open();
		}
		catch(SQLException e)
		{
			Logger.logException(this, e);
		}
		Logger.addListener(new LogListener());
		AppSettings settings = AppSettings.getInstance();
		AppSettings2.attach(settings);
		LicenseManager lm = LicenseManager.getInstance();
		FeatureFlags featureFlags = FeatureFlags.getInstance();
		lm.listeners.add(featureFlags);
		featureFlags.licenseManager = lm;
		featureFlags.refresh();
		// Refreshes feature flags every 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours,
		// with the first run six hours after startup.
		new Timer().schedule(new PeriodicTask(featureFlags), 6 * 60 * 60 * 1000L, 6 * 60 * 60 * 1000L);

		CompanyData.load();

		AppConfig appConfig = new AppConfig(settings);
		appConfig.load();

		int logLevel = settings.getInt("logLevel");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
		// Switches logging to the level from settings and to a file named for the start time; that
		// name matches LogFileFilter, so the next start archives it.
		Logger.getInstance(logLevel, "dever_" + sdf.format(new Date()) + ".log");

		AppUtils.getArgument("-updateURL", args, appConfig.updateUrl);
		Integer.parseInt(AppUtils.getArgument("-updateType", args, "1"));
		Integer.parseInt(AppUtils.getArgument("-stability", args, "3"));

		AccesLogMessages.dbVersion = appConfig.dbVersion;
		AppUtils.getArgument("-launchCommand", args, null);

		Logger.logInfo(this, "DB VERSION " + AccesLogMessages.dbVersion);
		StringUtils.forceDotAsDecimalPoint = Boolean.valueOf(AppUtils.getArgument("-forceDotAsDecimalPoint", args, "true"));
		Properties buildInfo = StringUtils.loadProperties("/build.number", AppBootstrap.class);
		// build.number must be present at the classpath root; without it the process exits before
		// runApplication.
		if(buildInfo == null)
		{
			String msg = "Fisierul build.number inexistent !";
			System.out.println(msg);
			System.err.println(msg);
			Logger.logError(this, msg);
			StringUtils.exit();
		}
		String libVersion = buildInfo.getProperty("build.number", "0");
		Logger.logInfo(this, "LIB VERSION : " + libVersion);

		// Everything below, including the database watchdog, the notification icon, the keep-alive
		// thread and systemInfo, runs only after runApplication returns.
		runApplication(args, settings);

		if(appConfig.dbWatchdogEnabled)
		{
			DbWatchdog watchdog = new DbWatchdog(dbConfig);
			watchdog.start();
		}

		boolean b = FileUtils.buildTempDir();
		if(!b)
			Logger.logWarning(this, "Could not build temp dir");

		if(!StringUtils.daemon)
		{
			NotificationLogic nl = NotificationLogic.getInstance();
			nl.keepNotifyingListeners();
			JLabel label = new JLabel();
			label.addMouseListener(new LabelMouseListener());
			AccesLogMessages.attachTo(AccesLogMessages.frame, label);

			nl.addListener(new IconUpdater(label), 1001);
		}

		if(StringUtils.daemon)
		{
			KeepAliveRunnable r = new KeepAliveRunnable();
			Thread t = new Thread(r);
			t.start();
		}


		// Fills systemInfo one ParamKey at a time from the values gathered above; because this
		// happens after runApplication, that method can't read these entries from the current run.
		for (ParamKey nextInfo : ParamKey.values())
		{
			switch(nextInfo)
			{
				case OS_TYPE :
					AppBootstrap.systemInfo.put(nextInfo, AppUtils.getOsName());
					break;
				case HDD_ID :
					AppBootstrap.systemInfo.put(nextInfo, HardwareIds.getHddId());
					break;
				case LOCAL_IP :
					AppBootstrap.systemInfo.put(nextInfo, localIp);
					break;
				case ROUTER_IP :
					AppBootstrap.systemInfo.put(nextInfo, "router Ip TODO");
					break;
				case SOCIETATE_CUI :
					AppBootstrap.systemInfo.put(nextInfo, appConfig.companyCui);
					break;
				case SOCIETATE_NAME :
					AppBootstrap.systemInfo.put(nextInfo, appConfig.companyName);
					break;
				case SOCIETATE_BRAND :
					AppBootstrap.systemInfo.put(nextInfo, appConfig.companyBrand);
					break;
				case LIB_MAJOR_VERSION :
					AppBootstrap.systemInfo.put(nextInfo, "2024");
					break;
				case LIB_CURRENT_VERSION :
					AppBootstrap.systemInfo.put(nextInfo, libVersion );
					break;
				case LIB_DEVER_JAR_NAME :
					AppBootstrap.systemInfo.put(nextInfo, "dever_jar_name_todo");
					break;
				case LIB_DEVER_JAR_SHA256 :
					AppBootstrap.systemInfo.put(nextInfo, "dever_jar_sha_256_todo");
					break;
				case LIB_DEVER_JAR_SIGNED :
					AppBootstrap.systemInfo.put(nextInfo, "true");
					break;
				case DB_CURRENT_VERSION :
					AppBootstrap.systemInfo.put(nextInfo, AccesLogMessages.dbVersion);
					break;
				case DB_SERVER_HOST :
					AppBootstrap.systemInfo.put(nextInfo, host);
					break;
				case DB_SERVER_PORT :
					AppBootstrap.systemInfo.put(nextInfo, String.valueOf(port));
					break;
				case DB_MAJOR_VERSION :
					DbConfig.getInstance();
					AppBootstrap.systemInfo.put(nextInfo, "" + DbConfig.getMajorVersion());
					break;
				case DB_NAME :
					AppBootstrap.systemInfo.put(nextInfo, dbName);
					break;
				case STARTUP_DATE :
					AppBootstrap.systemInfo.put(nextInfo, Formatters.DATE_TIME_SECONDS_MILLIS_FORMAT.format(new Date()));
					break;
				case PARAMS_ALL :
					AppBootstrap.systemInfo.put(nextInfo, Arrays.stream(args).collect(Collectors.joining(" ")));
					break;
				case PC_NAME :
					AppBootstrap.systemInfo.put(nextInfo, pcName);
					break;
				case IS_DAEMON :
					AppBootstrap.systemInfo.put(nextInfo, StringUtils.daemon + "");
					break;
				case PARAMS_MODULES :
					// Stores the raw -modules argument, which is empty when absent, even when
					// loadModules fell back to its defaultModules.
					AppBootstrap.systemInfo.put(nextInfo, AppUtils.getArgument("-modules", args, ""));
					break;
				case XML_LAUNCHER_DIR :
					AppBootstrap.systemInfo.put(nextInfo, XmlLauncher.launcherDir);
					break;
				case LOGO_FILE :
					AppBootstrap.systemInfo.put(nextInfo, logo2);
					break;
				case WORKING_DIR :
					AppBootstrap.systemInfo.put(nextInfo, FileUtils.getCurrentDir());
					break;
				default :
					break;
			}
		}

		LicenseManager.getInstance().beaconThread.start();
	}

	/**
	 * Splits -modules, or defaultModules when that option is absent, on commas. For each non-blank
	 * name it loads prefix + name + ".Module", creates it through its no-argument constructor,
	 * starts it with args and htInfo, and adds it to modules. For example, prefix app.mod. with
	 * -modules pos,kitchen loads app.mod.pos.Module and then app.mod.kitchen.Module. A module that
	 * throws ModuleException or can't be instantiated is logged and skipped, and the later ones
	 * still load.
	 */
	protected final void loadModules(String[] args, String prefix_class_name, String defaultModules, Hashtable htInfo)
	{
		String runningModules = "";
		String sModulesParam = AppUtils.getArgument("-modules", args, defaultModules);

		AppSettings settings = AppSettings.getInstance();

		Vector<String> vModules = new Vector();
		// StringTokenizer drops empty tokens, so "a,,b" yields only a and b.
		StringTokenizer st = new StringTokenizer(sModulesParam, ",");

		while(st.hasMoreTokens())
			vModules.add(st.nextToken());

		for(String sModuleName : vModules)
		{
			if(Validators.correctString(sModuleName))
			{
				String sClassName = prefix_class_name + sModuleName + ".Module";
				try
				{
					Logger.logDebug(this, "Instantiem : " + sClassName);
					Class c = Class.forName(sClassName);
					ModuleBase m = (ModuleBase)c.newInstance();
					// The module is started before it is added, so one whose start throws never
					// enters modules.
					m.start(args, htInfo);
					modules.add(m);
					runningModules += sModuleName + ",";
					Logger.logDebug(this, "Instantiere reusita");
				}
				catch(ModuleException e)
				{
					Logger.logException(this, e);
				}
				catch(InstantiationException e)
				{
					Logger.logException(this, e);
				}
				catch(IllegalAccessException e)
				{
					Logger.logException(this, e);
				}
				catch(ClassNotFoundException e)
				{
				}
			}
		}

	}

	/**
	 * Subclass hook that runs the actual application. It is called from the superclass
	 * constructor, before the subclass's field initialisers and constructor body run, so it can't
	 * rely on subclass fields set there.
	 */
	protected abstract void runApplication(final String[] args, final AppSettings settings);

}
