/*
 * Starts the program. runApplication loads modules, starts an embedded Jetty server and a card
 * session watcher, and outside daemon mode builds the main window. Screens and modules add entries
 * to one shared menu bar through addMenuItem. Choosing a module entry creates its panel
 * reflectively, and showPanel shows it in a tab of one shared tabbed pane.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.mortbay.http.SocketListener;
import org.mortbay.jetty.Server;

import ro.prinezo.utils.noarch.Logger;

/**
 * The program's start: java unnamed.Dever -name POS1 -host 127.0.0.1 -port 5432 -dbName dever -modules server,...
 */
public final class Dever extends AppBootstrap
{
	private static final JMenuBar menuBar = new JMenuBar();
	private static final JTabbedPane tabs = new JTabbedPane();
	public static Server jetty;
	/** The screens of the program, each put in the menu by its static registerMenus(). */
	private static final String[] SCREENS = { "ro.ixsanix.restaurant.gui.admin.prices.PricesReport", "ro.ixsanix.stocks.gui.StocksAdminPanel",
		"ro.ixsanix.facturi.gui.AddFacturaPanel", "ro.ixsanix.clienti.gui.ClientiPanel", "ro.ixsanix.utils.users.gui.UsersPanel",
		"ro.ixsanix.restaurant.gui.ActiuniPanel", "ro.ixsanix.contabilitate.gui.EditNirPanel",
		"ro.ixsanix.restaurant.gui.ModificationsPanel" };

	public Dever(String[] args)
	{
		super(args);
	}

	public static void main(String[] args)
	{
		new Dever(args);
	}

	/**
	 * Adds an item to a menu of the main window (the menu is made on first use).
	 */
	public static synchronized void addMenuItem(String menu, String item, ActionListener listener)
	{
		JMenu m = null;
		// Menus are matched by their text and the first match wins; a new menu is added at the end
		// of the bar.
		for(int i = 0; i < menuBar.getMenuCount() && m == null; i++)
			if(menuBar.getMenu(i).getText().equals(menu))
				m = menuBar.getMenu(i);
		if(m == null)
			m = menuBar.add(new JMenu(menu));
		JMenuItem mi = new JMenuItem(item);
		mi.addActionListener(listener);
		m.add(mi);
	}

	/**
	 * Shows a screen in its own tab of the main window, or selects the tab it already has.
	 */
	public static void showPanel(String title, JComponent panel)
	{
		// A title that is already shown selects its existing tab and the new panel is not added,
		// so each title appears only once.
		int i = tabs.indexOfTab(title);
		if(i < 0)
		{
			tabs.addTab(title, panel);
			i = tabs.getTabCount() - 1;
		}
		tabs.setSelectedIndex(i);
	}

	private static void openDescriptor(ModuleDescriptor d)
	{
		try
		{
			// Each class needs an accessible no-argument constructor and must produce a
			// JComponent; ModulePanel instances get doStuff before they are shown.
			JComponent panel = (JComponent)Class.forName(d.className).getDeclaredConstructor().newInstance();
			if(panel instanceof ModulePanel)
				((ModulePanel)panel).doStuff();
			showPanel(d.title, panel);
		}
		catch(ReflectiveOperationException | RuntimeException e)
		{
			// Any failure, including a failed cast, is logged with the class name and shown as an
			// error dialog, and the program carries on.
			Logger.logException(Dever.class.getName(), new Exception(d.className, e));
			DialogUtils.showError(AccesLogMessages.frame, "Nu pot deschide " + d.title + " : " + e, UiStrings.eroare);
		}
	}

	@Override
	protected void runApplication(String[] args, AppSettings settings)
	{
		StringUtils.init();
		Properties build = StringUtils.loadProperties("/build.number", Dever.class);
		AccesLogMessages.buildNumber = build == null ? "0" : build.getProperty("build.number", "0");
		Hashtable<String, Object> services = new Hashtable<>();
		jetty = new Server();
		// The server goes into services before the modules load and is started only afterwards, so
		// modules receive it unstarted.
		services.put("Runtime_Jetty_Key", jetty);
		loadModules(args, "ro.ixsanix.restaurant.modules.", "", services);
		try
		{
			SocketListener listener = new SocketListener();
			listener.setHost("127.0.0.1");
			// Listens only on the local host, on the -httpport argument or its default; a failed
			// start is only logged.
			listener.setPort(Integer.parseInt(AppUtils.getArgument("-httpport", args, "8080")));
			jetty.addListener(listener);
			jetty.start();
		}
		catch(Exception e)
		{
			Logger.logException(this, e);
		}
		new CardSessionWatcher().start();
		if(StringUtils.daemon)
			return;

		JFrame frame = AccesLogMessages.frame;
		for(String screen : SCREENS)
			try
			{
				// Each screen class needs a public static no-argument registerMenus; a class that
				// fails is logged and the other screens still register.
				Class.forName(screen).getMethod("registerMenus").invoke(null);
			}
			catch(ReflectiveOperationException e)
			{
				Logger.logException(this, e);
			}
		for(ModuleBase m : modules)
		{
			Collection descriptors = m.getModuleDescriptors();
			if(descriptors != null)
				for(Object o : descriptors)
				{
					ModuleDescriptor d = (ModuleDescriptor)o;
					// The lambda captures its own descriptor d, so each item opens its own module.
					addMenuItem("Module", d.title, e -> openDescriptor(d));
				}
		}
		frame.setJMenuBar(menuBar);
		frame.getContentPane().setLayout(new BorderLayout());
		if(logo != null)
			tabs.addTab("Dever", new JLabel(new javax.swing.ImageIcon(logo.image), SwingConstants.CENTER));
		frame.getContentPane().add(tabs, BorderLayout.CENTER);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(1024, 768);
		frame.setTitle("Dever " + AppUtils.pcName);
		frame.setVisible(true);
		new TitleUpdater().start();
	}
}
