/*
 * Keeps one shared connection to a device on a named serial port, opening it with fixed line
 * settings and exposing its streams through the inherited outputStream and inputStream fields.
 * portName must be set before connect, and the outcome of each connect or disconnect is reported
 * through setConnected.
 */
package unnamed;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

/**
 * Gestioneaza conexiunea cu device-ul prin interfata cu portul serial.
 *
 */
public class SerialPortConnector extends Connector {

	private static final String TAG = SerialPortConnector.class.getSimpleName();

	private static SerialPortConnector instance = null;

	private SerialPort serialPort = null;
	public String portName = null;

	private SerialPortConnector() {
	}

	/**
	 * Returneaza instanta unica a acestui connector.<br>
	 *
	 */
	public synchronized static SerialPortConnector getInstance() {
		// Lazily creates the single instance; because the method is synchronized, concurrent first
		// calls cannot create two.
		if (instance == null) {
			instance = new SerialPortConnector();
		}
		return instance;
	}

	@Override
	public final synchronized void connect() {
		try {
			try {
				// Two-second pause before each open attempt; an interrupt only cuts it short.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}

			CommPortIdentifier portId = CommPortIdentifier.getPortIdentifier(portName);
			// The open call waits up to 2000 ms for the port if another owner holds it.
			serialPort = (SerialPort) portId.open(TAG, 2000);
			serialPort.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			serialPort.setRTS(false);
			serialPort.setDTR(true);

				StringBuilder sb = new StringBuilder();
				sb.append(">>>>> Initializare port corecta. Setari :  \n");
				sb.append("baudRate : ").append(serialPort.getBaudRate()).append(" \n");
				sb.append("flow : ").append(serialPort.getFlowControlMode()).append(" \n");
				sb.append("parity : ").append(serialPort.getParity()).append(" \n");
				sb.append("data bits : ").append(serialPort.getDataBits()).append(" \n");
				sb.append("stop bits : ").append(serialPort.getStopBits());

				outputStream = serialPort.getOutputStream();
				inputStream = serialPort.getInputStream();

			// The connected flag is raised only after both streams have been assigned.
			setConnected(true);
		} catch (Exception ex) {
			// Any failure, including an unknown or null portName, leaves the connector
			// disconnected and closes a port that was opened before the failure.
			setConnected(false);
			if (serialPort != null) {
				serialPort.close();
			}
			logger.writeLine("PORT INEXISTENT : " + portName);
		}
	}

	@Override
	public final void disconnect() {
		setConnected(false);
		// Without an open port only the flag changes, so a repeated disconnect does nothing more;
		// after closing, it pauses three seconds.
		if (serialPort != null) {
            try {
                outputStream.close();
                inputStream.close();
            } catch (Exception e) {
            }
            serialPort.close();
            serialPort = null;
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
        }

	}
}
