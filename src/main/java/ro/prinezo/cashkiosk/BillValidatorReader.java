/*
 * Daemon thread that reads bill-validator events over TCP; each event is one unsigned byte of
 * status followed by an unsigned 16-bit data value. handle turns an event into state changes,
 * listener notifications and on-screen messages through ClientDaoHolder. On an I/O error, the
 * socket is closed, a warning is logged and the thread reconnects after five seconds; an interrupt
 * during that wait ends the thread.
 */
package ro.prinezo.cashkiosk;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

import ro.prinezo.cashkiosk.gui.MainFrame;
import ro.prinezo.utils.noarch.Logger;

import unnamed.BillValidatorError;
import unnamed.BillValidatorStatus;
import unnamed.ClientDaoHolder;
import unnamed.HardwareFailure;
import unnamed.MessageKey;
import unnamed.NullableDoubleBean;

public final class BillValidatorReader extends Thread {
	private final String host;
	private final int port;

	public BillValidatorReader(String host, int port) {
		this.host = host;
		this.port = port;
		// Marked as daemon so this endless loop does not keep the JVM running on exit.
		setDaemon(true);
	}

	public void run() {
		while (true) {
			try (Socket socket = new Socket(host, port)) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					// Reads the status first, then the data; readUnsignedShort gives a big-endian
					// value from 0 to 65535.
					handle(BillValidatorStatus.fromCode(in.readUnsignedByte()), in.readUnsignedShort());
				}
			} catch (IOException e) {
				Logger.logWarning(this, "Validator: " + e.getMessage());
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public static void handle(BillValidatorStatus status, int data) {
		ClientDaoHolder holder = ClientDaoHolder.getInstance();
		// A null status is ignored, after the holder has already been fetched.
		if (status == null) {
			return;
		}
		NullableDoubleBean bill = new NullableDoubleBean();
		// The data is sent to listeners as a double; for example, data 50 becomes 50.0.
		bill.value = (double) data;
		switch (status) {
		case ESCROW_POSITION_EVENT:
			// Escrow adds the value to the validator state and notifies listeners with it.
			holder.validatorState.addBill(data);
			holder.notifyObjectListeners(708, bill);
			holder.showMessage(MainFrame.getMessage(MessageKey.bancnotaIntrodusa, new String[] { String.valueOf(data) }));
			break;
		case BILL_RETURNED_EVENT:
			// A returned bill is removed from the state, and listeners receive an empty bean
			// instead of the value.
			holder.validatorState.returnBill(data);
			holder.notifyObjectListeners(708, new NullableDoubleBean());
			holder.showMessage(MainFrame.getMessage(MessageKey.bancnotaReturnata, new String[] { String.valueOf(data) }));
			break;
		case BILL_STACKED_EVENT:
			// Stacking loads credit and shows whatever message loadCredit returns.
			holder.showMessage(holder.loadCredit(data));
			break;
		case REJECTING_CODE:
			// Here the data is an error code; String.valueOf prints null rather than throwing if
			// the lookup yields null.
			holder.showMessage(String.valueOf(BillValidatorError.fromCode(data)));
			break;
		case GENERIC_FAILURE_ERROR:
			holder.showMessage(String.valueOf(HardwareFailure.fromCode(data)));
			break;
		// Both cassette states fall through to the same message.
		case CASETTE_FULL:
		case CASETTE_OPENED_OR_REMOVED:
			holder.showMessage(MainFrame.getMessage(MessageKey.casetaOut, new String[0]));
			break;
		default:
			// Any other status is only logged at debug level.
			Logger.logDebug(BillValidatorReader.class.getName(), "Validator: " + status);
		}
	}
}
