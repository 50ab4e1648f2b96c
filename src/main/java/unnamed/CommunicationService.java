package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.nativeonline.db.NativeOnlineDao;
import ro.prinezo.utils.noarch.Logger;

public final class CommunicationService extends BaseModule {

	private static CommunicationService instance;

	public RestLogic restLogic;
	public TransactionManager transactionManager;
	public String params;
	private String portName;
	private int baudRate;
	private boolean eager;
	private SerialPort port;
	private OutputStream out;

	public static synchronized CommunicationService getInstance() {
		if (instance == null) {
			instance = new CommunicationService();
		}
		return instance;
	}

	public void init() {
		// params is split on '='. Field 0 is the port name and field 1 the baud rate. Field 4
		// equal to "eager" (any case) sends all products as soon as the port opens. Fewer than two
		// fields throws.
		Vector v = StringUtils.split(params, '=');
		portName = (String) v.get(0);
		baudRate = Integer.parseInt((String) v.get(1));
		eager = v.size() > 4 && "eager".equalsIgnoreCase((String) v.get(4));
	}

	public synchronized void startCommunication() {
		// Daemon thread, so an open port does not keep the JVM running.
		Thread thread = new Thread(this::communicate, "NativeOnline");
		thread.setDaemon(true);
		thread.start();
	}

	private void communicate() {
		try {
			// Waits up to 2000 ms for the port to become free.
			port = (SerialPort) CommPortIdentifier.getPortIdentifier(portName).open("NativeOnline", 2000);
			port.setSerialPortParams(baudRate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			out = port.getOutputStream();
			log("Port deschis: " + portName);
			if (eager) {
				reloadProducts();
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(port.getInputStream()));
			// Reads until the stream ends. Any error ends the loop and is only logged; restart()
			// opens the port again.
			for (String line; (line = in.readLine()) != null;) {
				log("< " + line);
				// A request "P<barcode>" is answered with "P;" and the first matching product, or
				// "P;?" when none match.
				if (line.startsWith("P")) {
					Vector products = findProducts(line.substring(1).trim());
					send(products.isEmpty() ? "P;?" : "P;" + products.get(0));
				}
			}
		} catch (Exception e) {
			log("Eroare comunicatie " + portName + ": " + e);
		}
	}

	private Vector findProducts(String barcode) throws SQLException {
		try {
			NativeOnlineDao dao = getDao();
			// A null barcode asks for all products, as reloadProducts does.
			if (barcode == null) {
				return dao.findProducts(-1);
			}
			dao.productByBarcodeQuery.setString(1, barcode);
			Vector result = new Vector();
			java.sql.ResultSet rs = dao.productByBarcodeQuery.executeQuery();
			while (rs.next()) {
				result.add(NativeOnlineDao.mapProduct(rs));
			}
			transactionManager.commit();
			return result;
		} finally {
			transactionManager.release();
		}
	}

	private NativeOnlineDao getDao() {
		DatabaseConnection c = transactionManager.getConnection();
		NativeOnlineDao dao;
		while ((dao = (NativeOnlineDao) transactionManager.getDao(NativeOnlineDao.class, c)) == null) {
			transactionManager.register(NativeOnlineDao.class.getName(), c);
		}
		return dao;
	}

	private synchronized void send(String line) throws java.io.IOException {
		// Each line ends in CRLF and is encoded as ISO-8859-1. The method is synchronized so lines
		// sent from different threads do not interleave.
		out.write((line + "\r\n").getBytes("ISO-8859-1"));
		out.flush();
		log("> " + line);
	}

	public void reloadProducts() {
		try {
			Vector products = findProducts(null);
			for (Object p : products) {
				send("P;" + p);
			}
			log("Produse trimise: " + products.size());
		} catch (Exception e) {
			log("Eroare la trimiterea produselor: " + e);
		}
	}

	/**
	 * Closes the current port first, so the new thread can open the same port.
	 */
	public synchronized void restart() {
		if (port != null) {
			port.close();
			port = null;
		}
		startCommunication();
	}

	private void log(String message) {
		Logger.logInfo(this, message);
		notifyObjectListeners(501, message);
	}
}
