package unnamed;

import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

import ro.prinezo.utils.noarch.Logger;

public final class AclasThread extends Thread {

	private final String portName;
	private final LinkedBlockingQueue<Receipt> queue = new LinkedBlockingQueue<>();
	private volatile boolean running = true;

	public AclasThread(String portName) {
		this.portName = portName;
	}

	public void enqueue(Receipt receipt) {
		queue.add(receipt);
	}

	public void shutdown() {
		running = false;
		interrupt();
	}

	@Override
	public void run() {
		SerialPort port = null;
		try {
			port = (SerialPort) CommPortIdentifier.getPortIdentifier(portName).open("AclasImpl", 2000);
			port.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			OutputStream out = port.getOutputStream();
			while (running) {
				Receipt receipt = queue.take();
				StringBuilder sb = new StringBuilder();
				if (receipt.number > 0) {
					sb.append("R;").append(receipt.number).append("\r\n");
				}
				boolean end = false;
				for (Object line : receipt.lines) {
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
				if (receipt.number > 0 && receipt.payment.isEmpty() && receipt.cashDefault != null) {
					sb.append("P;").append(receipt.cashDefault.ecrMapping).append("\r\n");
				}
				if (end) {
					sb.append(new EndReceipt()).append("\r\n");
				}
				out.write(sb.toString().getBytes("ISO-8859-1"));
				out.flush();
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
