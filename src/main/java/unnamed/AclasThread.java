/*
 * A worker thread that owns one serial port and sends queued receipts to a device over it. Other
 * threads hand receipts in through enqueue; run turns each receipt into text commands, writes them
 * one at a time and reads one tab-separated reply line per command before sending the next,
 * logging the parsed reply. shutdown stops the loop, and the port is closed however run ends.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

import ro.prinezo.utils.noarch.Logger;

public final class AclasThread extends Thread {

	private final String portName;
	private final LinkedBlockingQueue<Receipt> queue = new LinkedBlockingQueue<>();
	/**
	 * Volatile so that a shutdown from another thread is seen by the loop.
	 */
	private volatile boolean running = true;

	public AclasThread(String portName) {
		this.portName = portName;
	}

	public void enqueue(Receipt receipt) {
		queue.add(receipt);
	}

	public void shutdown() {
		running = false;
		// The interrupt wakes a run blocked in queue.take, ending it through the
		// InterruptedException path.
		interrupt();
	}

	@Override
	public void run() {
		SerialPort port = null;
		try {
			// Waits up to 2000 ms for the port to become available.
			port = (SerialPort) CommPortIdentifier.getPortIdentifier(portName).open("AclasImpl", 2000);
			port.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			OutputStream out = port.getOutputStream();
			// Replies are decoded as ISO-8859-1, the same single-byte charset used for outgoing
			// commands.
			BufferedReader in = new BufferedReader(new InputStreamReader(port.getInputStream(), "ISO-8859-1"));
			while (running) {
				Receipt receipt = queue.take();
				StringBuilder sb = new StringBuilder();
				// A positive receipt number adds an R command before the lines; zero or a negative
				// number omits it.
				if (receipt.number > 0) {
					sb.append("R;").append(receipt.number).append("\r\n");
				}
				boolean end = false;
				for (Object line : receipt.lines) {
					// End markers in the line list are not sent in place; one is appended after
					// the payments instead, so closing comes last.
					if (line instanceof EndReceipt) {
						end = true;
						continue;
					}
					if (line instanceof SaleLine) {
						SaleLine s = (SaleLine) line;
						sb.append("S;").append(s.productName).append(';').append(AppUtils.format(s.price)).append(';').append(AppUtils.formatQuantity(s.quantity)).append(';').append(s.department);
					} else {
						sb.append(line);
					}
					sb.append("\r\n");
				}
				for (PaymentLine payment : receipt.payment) {
					sb.append(payment).append("\r\n");
				}
				// With a receipt number, no payments and a default cash mapping, one payment
				// command for that mapping is added.
				if (receipt.number > 0 && receipt.payment.isEmpty() && receipt.cashDefault != null) {
					sb.append("P;").append(receipt.cashDefault.ecrMapping).append("\r\n");
				}
				if (end) {
					sb.append(new EndReceipt()).append("\r\n");
				}
				// Splitting the built text back into commands lets each one be written with its
				// own flush and wait for its own reply.
				for (String command : sb.toString().split("\r\n")) {
					out.write((command + "\r\n").getBytes("ISO-8859-1"));
					out.flush();
					// Blocks until the device answers; the reply's tab-separated fields are parsed
					// according to the command just sent.
					String[] data = in.readLine().split("\t");
					if (command.equals("END")) {
						Logger.logInfo(this, "bon fiscal inchis: " + new ReceiptCloseResponse(data, false).closed);
					} else if (command.startsWith("P;")) {
						TotalResponse total = new TotalResponse(data, false);
						Logger.logInfo(this, command + " -> " + total.errCode + " total " + total.total);
					} else {
						Logger.logInfo(this, command + " -> " + new ErrorResponse(data, false));
					}
				}
			}
		} catch (InterruptedException e) {
		} catch (Exception e) {
			Logger.logException(this, e);
		} finally {
			if (port != null) {
				port.close();
			}
		}
	}
}
