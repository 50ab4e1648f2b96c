package ro.prinezo.cashkiosk.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.prinezo.cashkiosk.BillValidatorReader;
import ro.prinezo.cashkiosk.PersistentAccountLoadingQueue;
import ro.prinezo.cashkiosk.ValidatorStateBean;
import ro.prinezo.utils.noarch.Logger;

import unnamed.*;

public final class MainFrame extends JFrame {
	private static MainFrame instance;
	private static Properties messages;
	private final JTextField cardField = new JTextField(12);
	private final JButton logoutButton = new JButton();
	private final CardLayout screens = new CardLayout();
	private final JPanel screenPanel = new JPanel(screens);
	private final CardLayout clientViews = new CardLayout();
	private final JPanel clientPanel = new JPanel(clientViews);
	private final JLabel nameLabel = new JLabel();
	private final JLabel soldLabel = new JLabel();
	private final JLabel creditLabel = new JLabel();
	private final List<CashValue> bills = new ArrayList<>();
	private final ValueEntryPanel paymentPanel;
	private final ReportPanel reportPanel = new ReportPanel();
	private final OrderDetailsPanel orderDetails = new OrderDetailsPanel(this);
	private final JTabbedPane tabs = new JTabbedPane();
	/**
	 * One worker thread runs card handling and logout one at a time, in the order they were
	 * submitted, off the event thread.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private ReportType reportType = ReportType.RAPORT_INCARCARI;
	private FocusKeeperThread focusKeeper;
	private long lastClickTime;
	private int clickCount;

	public MainFrame(String[] args) {
		super("Dever cash kiosk");
		// The static kiosk-mode methods and refresh act on the most recently built frame, so they
		// need a frame to exist first.
		instance = this;
		AccesLogMessages.frame = this;
		AccesLogMessages.messageField = new JTextField();
		AccesLogMessages.messageField.setEditable(false);
		// Denominations come from a comma-separated -bills list and keep its order; an empty or
		// non-numeric entry makes parseDouble throw and stops construction.
		for (String bill : AppUtils.getArgument("-bills", args, "1,5,10,50,100,200,500").split(",")) {
			bills.add(new CashValue(Double.parseDouble(bill)));
		}
		paymentPanel = new ValueEntryPanel(bills);
		paymentPanel.okButtonInterface = new OkSubmitAction(this);
		paymentPanel.individualButtonActionInterface = new CloseAction(this);
		// Payment controls stay disabled until showClient enables them.
		paymentPanel.setControlsEnabled(false);
		// Not editable, so the field only changes through handleKey and clearDisplay; it shows one
		// '*' per accepted character.
		cardField.setEditable(false);
		cardField.addKeyListener(new KeyInputHandler(this));
		cardField.addFocusListener(new FocusLogger());
		AccesLogMessages.messageField.addMouseListener(new ClickCounterListener(this));
		JPanel top = new JPanel(new GridLayout(2, 1));
		top.add(AccesLogMessages.messageField);
		top.add(cardField);

		JPanel login = new JPanel(new GridLayout(0, 1));
		login.add(new JLabel(getMessage(MessageKey.operatingInstructions1, new String[0]), SwingConstants.CENTER));
		login.add(button(getMessage(MessageKey.CARD_BTN, new String[0]), new CardCodeButtonListener(this)));
		login.add(button("Reset", new ResetActionListener(this)));
		login.add(button("Golire caseta", e -> emptyCassette()));

		JPanel info = new JPanel(new GridLayout(1, 3));
		info.add(nameLabel);
		info.add(soldLabel);
		info.add(creditLabel);
		JPanel buttons = new JPanel(new GridLayout(0, 1));
		buttons.add(button(getMessage(MessageKey.RAPORT_CHELTUIELI_BTN, new String[0]), new ConsumReportListener(this)));
		buttons.add(button(getMessage(MessageKey.RAPORT_CUMULAT_BTN, new String[0]), new CumulativeReportListener(this)));
		buttons.add(button(getMessage(MessageKey.ISTORIC_INCARCARI_BTN, new String[0]), new LoadReportListener(this)));
		buttons.add(button(getMessage(MessageKey.PAROLA_ACCES_BTN, new String[0]), new ChangePasswordListener(this, this)));
		buttons.add(button("Acasa", new ToggleListener(this)));
		buttons.add(button(getMessage(MessageKey.RENUNTA_BTN, new String[0]), new ResetListener(this)));
		// okPressed runs synchronously first; the logout is queued after any card tasks already on
		// the worker.
		buttons.add(button(getMessage(MessageKey.DEPUNE_LOGOUT_BTN, new String[0]), e -> {
			paymentPanel.okButtonInterface.okPressed();
			executor.submit(new LogoutTask(this));
		}));
		logoutButton.addActionListener(new LogoutListener(this));
		buttons.add(logoutButton);
		clientPanel.add(new JLabel(getMessage(MessageKey.ownerText, new String[0]), SwingConstants.CENTER), "home");
		clientPanel.add(reportPanel, "report");
		tabs.addTab(getMessage(MessageKey.RIGHT_TAB_TITLE_INCARCARE, new String[0]), paymentPanel);
		tabs.addTab(getMessage(MessageKey.RIGHT_TAB_TITLE_ORDER_DETAILS, new String[0]), orderDetails);
		JPanel client = new JPanel(new BorderLayout());
		client.add(info, BorderLayout.NORTH);
		client.add(buttons, BorderLayout.WEST);
		client.add(clientPanel, BorderLayout.CENTER);
		client.add(tabs, BorderLayout.EAST);
		screenPanel.add(login, "login");
		screenPanel.add(client, "client");
		add(top, BorderLayout.NORTH);
		add(screenPanel, BorderLayout.CENTER);
		// Each panel builds its table here, and ReportPanel also attaches its click handler.
		reportPanel.doStuff();
		orderDetails.doStuff();

		ClientDaoHolder holder = ClientDaoHolder.getInstance();
		MessageCallback messageCallback = new MessageCallback(this);
		// Listeners are keyed by these codes; 705 has two listeners.
		holder.addObjectListener(new FrameUpdateHandler(this), 702);
		holder.addObjectListener(messageCallback, 703);
		holder.addObjectListener(messageCallback, 704);
		holder.addObjectListener(new OrderCallback(this), 705);
		holder.addObjectListener(new RefreshCallback(this), 705);
		holder.addObjectListener(new FrameRefreshHandler(this), 706);
		holder.addObjectListener(new CounterUpdateCallback(this), 707);
		holder.addObjectListener(new FrameDataHandler(this), 708);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(1024, 768);
	}

	public static void main(String[] args) throws Exception {
		// The logger comes first so that failures in the later steps can be logged.
		Logger.getInstance(Logger.DEBUG, AppUtils.getArgument("-log", args, "cashkiosk.log"));
		// A non-numeric -port throws before anything opens.
		DbConfig.create(Integer.parseInt(AppUtils.getArgument("-port", args, "5432")), AppUtils.getArgument("-host", args, "127.0.0.1"), AppUtils.getArgument("-dbName", args, "dever"), false);
		TransactionManager.open();
		start(args);
	}

	/**
	 * Returns the frame already visible and on the login screen.
	 */
	public static MainFrame start(String[] args) {
		ClientDaoHolder holder = ClientDaoHolder.getInstance();
		ClientDaoHolder.attendedMode = Boolean.parseBoolean(AppUtils.getArgument("-attended", args, "false"));
		holder.salt = AppUtils.getArgument("-salt", args, holder.salt);
		holder.queue = new PersistentAccountLoadingQueue(new File(AppUtils.getArgument("-queuefile", args, "account_loading_queue.json")));
		holder.validatorState = new ValidatorStateBean(AppUtils.getArgument("-validatorstate", args, "validator_state.json"));
		// Queued entries are flushed per client before the UI appears. A failure is logged and the
		// loop moves on, and release runs after every client, whether it failed or not.
		for (ClientBean client : holder.queue.keys()) {
			try {
				holder.flushQueue(client);
			} catch (Exception e) {
				Logger.logException(MainFrame.class.getName(), e);
			} finally {
				holder.transactions.release();
			}
		}
		Session.getInstance().timeoutSeconds = Integer.parseInt(AppUtils.getArgument("-timeout", args, "60"));
		String validator = AppUtils.getArgument("-validator", args);
		if (validator != null) {
			// -validator needs two colon-separated parts with an integer second part; fewer parts,
			// or a bad number, throws here.
			new BillValidatorReader(validator.split(":")[0], Integer.parseInt(validator.split(":")[1])).start();
		}
		MainFrame frame = new MainFrame(args);
		frame.setVisible(true);
		showLogin(frame);
		if (!ClientDaoHolder.isAttendedMode()) {
			new Thread(new DelayedInitTask(frame)).start();
		}
		return frame;
	}

	private JButton button(String text, ActionListener listener) {
		JButton button = new JButton(text);
		// Clicking a non-focusable button leaves keyboard focus where it was, normally on
		// cardField, whose key listener collects the code.
		button.setFocusable(false);
		button.addActionListener(listener);
		return button;
	}

	void emptyCassette() {
		ValidatorStateBean state = ClientDaoHolder.getInstance().validatorState;
		AmountEntryPanel panel = new AmountEntryPanel(bills, null);
		JDialog dialog = new JDialog(this, "Golire caseta", true);
		panel.parent = dialog;
		dialog.add(panel);
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		// The dialog is modal, so this call blocks until it closes and outcome is read afterwards.
		dialog.setVisible(true);
		if (panel.outcome != AmountSource.CANCEL) {
			// The validator counts are logged before reset clears them.
			String text = "Golire caseta: " + state.getBillsInValidator() + " bancnote, " + state.getSummInValidator() + " in validator, numarat " + panel.total;
			Logger.logInfo(this, text);
			showMessage(this, text);
			state.reset();
		}
	}

	public static String getMessage(MessageKey key, String[] args) {
		// Properties load once; if loading gives null, every call tries again and falls back to
		// the key's name.
		if (messages == null) {
			messages = StringUtils.loadProperties("/cashkiosk_messages.properties", MainFrame.class);
		}
		String text = messages == null ? key.name() : messages.getProperty(key.name(), key.name());
		// MessageFormat fills {0}, {1}…: "Sold {0}" with {"12.5"} gives "Sold 12.5". A single
		// quote in the text starts quoting.
		return MessageFormat.format(text, (Object[]) args);
	}

	public static void processCardCode(MainFrame frame, String code) {
		// The code is handled on the worker thread, not the event thread.
		frame.executor.submit(() -> ClientDaoHolder.getInstance().cardReader.handle(code));
	}

	public static void handleKey(MainFrame frame, int keyCode, char keyChar) {
		registerActivity();
		Session session = Session.getInstance();
		// Either line ending ends a code. The buffer is read and reset before dispatch, and a bare
		// Enter sends nothing.
		if (keyChar == '\n' || keyChar == '\r') {
			String code = session.navigator.toString();
			session.navigator.reset();
			clearDisplay(frame);
			if (!code.isEmpty()) {
				processCardCode(frame, code);
			}
		} else if (Character.isLetterOrDigit(keyChar)) {
			session.navigator.append(keyChar);
			frame.cardField.setText(frame.cardField.getText() + "*");
		}
	}

	public static void registerActivity() {
		Session.getInstance().lastActivity = System.currentTimeMillis();
	}

	public static void pauseKioskMode() {
		// Uses the static instance, so this fails if no frame was built.
		instance.setAlwaysOnTop(false);
		instance.setExtendedState(NORMAL);
	}

	public static void resumeKioskMode() {
		instance.setAlwaysOnTop(true);
		instance.setExtendedState(MAXIMIZED_BOTH);
		// The focus keeper starts once and later calls reuse it; as a daemon it does not keep the
		// JVM alive.
		if (instance.focusKeeper == null) {
			instance.focusKeeper = new FocusKeeperThread(instance);
			instance.focusKeeper.setDaemon(true);
			instance.focusKeeper.start();
		}
		instance.cardField.requestFocus();
	}

	public static void showMessage(MainFrame frame, String message) {
		// Callable from any thread; the update is queued to the event thread.
		SwingUtilities.invokeLater(() -> AccesLogMessages.messageField.setText(message));
	}

	public static void showClient(MainFrame frame, ClientBean client) {
		SwingUtilities.invokeLater(() -> {
			frame.nameLabel.setText(client.clientName + " (" + client.casCode + ")");
			// The balance shown is the one for "public".
			frame.soldLabel.setText(getMessage(MessageKey.CREDIT_PANEL_SOLD_VALUE, new String[] { String.valueOf(client.getSold("public")) }));
			frame.paymentPanel.setControlsEnabled(true);
			showHome(frame);
		});
	}

	public static void showNullableValue(MainFrame frame, NullableDoubleBean bean) {
		// A null value blanks the label.
		SwingUtilities.invokeLater(() -> frame.creditLabel.setText(bean.value == null ? "" : getMessage(MessageKey.CREDIT_PANEL_CREDIT_VALUE, new String[] { String.valueOf(bean.value) })));
	}

	public static void resetScreen(MainFrame frame) {
		SwingUtilities.invokeLater(() -> {
			frame.nameLabel.setText("");
			frame.soldLabel.setText("");
			frame.creditLabel.setText("");
			frame.paymentPanel.clearValues();
			frame.paymentPanel.setControlsEnabled(false);
			AccesLogMessages.messageField.setText("");
			// Cleared before refreshTable so that the refresh sees no order id.
			frame.orderDetails.idOrderForDetails = -1;
			frame.orderDetails.refreshTable();
			frame.reportPanel.refreshTable();
			Session.getInstance().navigator.reset();
			clearDisplay(frame);
			showLogin(frame);
		});
	}

	/**
	 * Runs on the caller's thread; unlike showMessage, it does not go through invokeLater.
	 */
	public static void clearDisplay(MainFrame frame) {
		frame.cardField.setText("");
	}

	public static void refresh() {
		instance.repaint();
	}

	public static void refreshView(MainFrame frame) {
		frame.reportPanel.refreshTable();
	}

	public static void showLogin(MainFrame frame) {
		frame.screens.show(frame.screenPanel, "login");
	}

	public static void showHome(MainFrame frame) {
		// With no current client, this falls back to login, while the client panel still switches
		// to home.
		frame.screens.show(frame.screenPanel, ClientDaoHolder.getInstance().getCurrentClient() != null ? "client" : "login");
		frame.clientViews.show(frame.clientPanel, "home");
	}

	public static void showReport(MainFrame frame) {
		frame.screens.show(frame.screenPanel, "client");
		frame.clientViews.show(frame.clientPanel, "report");
	}

	/**
	 * Takes effect on the next loadItems; nothing is refreshed here.
	 */
	public static void setReportType(MainFrame frame, ReportType type) {
		frame.reportType = type;
	}

	public static AbstractListPanel getReportPanel(MainFrame frame) {
		return frame.reportPanel;
	}

	public static JButton getLogoutButton(MainFrame frame) {
		return frame.logoutButton;
	}

	public static JTextField getCardField(MainFrame frame) {
		return frame.cardField;
	}

	public static ExecutorService getExecutor(MainFrame frame) {
		return frame.executor;
	}

	public static ValueEntryPanel getPaymentPanel(MainFrame frame) {
		return frame.paymentPanel;
	}

	public static long getLastClickTime(MainFrame frame) {
		return frame.lastClickTime;
	}

	public static void setLastClickTime(MainFrame frame, long time) {
		frame.lastClickTime = time;
	}

	public static int getClickCount(MainFrame frame) {
		return frame.clickCount;
	}

	public static void setClickCount(MainFrame frame, int count) {
		frame.clickCount = count;
	}

	public static void incrementClickCount(MainFrame frame) {
		frame.clickCount++;
	}

	final class ReportPanel extends AbstractListPanel {
		public ListTableModel createTableModel() {
			// Also stores the model in tm, which the click handler reads.
			tm = new ListTableModel(new String[] { getMessage(MessageKey.TRANZACTION_LIST_COLUMN_1, new String[0]), getMessage(MessageKey.TRANZACTION_LIST_COLUMN_2, new String[0]),
					getMessage(MessageKey.TRANZACTION_LIST_COLUMN_3, new String[0]), getMessage(MessageKey.TRANZACTION_LIST_COLUMN_4, new String[0]) }, AppUtils.columnDefaults(4), new OrderDetailRowAdapter());
			return tm;
		}

		public Vector loadItems() {
			return ClientDaoHolder.getInstance().getReport(reportType);
		}

		public void doStuff() {
			initComponents();
			table.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					Object[] row = (Object[]) tm.getRow(table.getSelectedRow());
					// The fourth column holds the order id as a Number; rows without one are
					// ignored.
					if (row[3] != null) {
						orderDetails.idOrderForDetails = ((Number) row[3]).intValue();
						orderDetails.refreshTable();
						// Index 1 is the order-details tab, the second one added in the
						// constructor.
						tabs.setSelectedIndex(1);
					}
				}
			});
		}
	}
}
