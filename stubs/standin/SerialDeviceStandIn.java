// Stand-in for a serial device (card/barcode reader, user-log printer, Soyal reader, ECR): a socat pty pair whose program end is <port>;
// each stdin line is sent to the program (framed STX..ETX with -stx), every byte the program writes is printed in hex and text.
// With -ecr it is the fiscal printer (cash register) of ro.ixsanix.ecr.aclas.Generic: it answers each command line with the
// tab-separated reply the unnamed.*Response parsers read: "0" (ErrorResponse), for P; "0 lines items total-in-bani" (TotalResponse),
// for END "0 receiptNumber" (ReceiptCloseResponse), and prints each receipt it closes.
// Start: java -cp target/classes standin.SerialDeviceStandIn /dev/ttyS5 [-stx|-ecr]
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class SerialDeviceStandIn {
	public static void main(String[] args) throws Exception {
		String devEnd = "/tmp/" + new File(args[0]).getName() + ".device";
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + args[0], "pty,raw,echo=0,link=" + devEnd).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
		while (!new File(devEnd).exists() || !new File(args[0]).exists()) {
			Thread.sleep(100);
		}
		boolean stx = args.length > 1 && args[1].equals("-stx");
		InputStream in = new FileInputStream(devEnd);
		OutputStream out = new FileOutputStream(devEnd);
		if (args.length > 1 && args[1].equals("-ecr")) {
			System.out.println("ready: " + args[0]);
			answerEcr(in, out, System.out::println);
			return;
		}
		Thread reader = new Thread(() -> {
			byte[] b = new byte[1024];
			try {
				for (int n; (n = in.read(b)) > 0;) {
					StringBuilder hex = new StringBuilder();
					for (int i = 0; i < n; i++) {
						hex.append(String.format("%02X ", b[i]));
					}
					System.out.println("received: " + hex + "| " + new String(b, 0, n, "ISO-8859-1").replaceAll("[\\x00-\\x1f]", "."));
				}
			} catch (Exception e) {
				System.out.println("closed: " + e);
			}
		});
		reader.setDaemon(true);
		reader.start();
		System.out.println("ready: " + args[0]);
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = stdin.readLine()) != null;) {
			out.write(((stx ? "\u0002" + line + "\u0003" : line) + "\r\n").getBytes("ISO-8859-1"));
			out.flush();
		}
		Thread.sleep(1000);
		System.exit(0);
	}

	/** Answers the ECR commands read from in on out until in closes; log gets each command and each closed receipt. */
	public static void answerEcr(InputStream in, OutputStream out, java.util.function.Consumer<String> log) throws Exception {
		BufferedReader commands = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
		int receipts = 0, lines = 0;
		double items = 0, total = 0;
		for (String command; (command = commands.readLine()) != null;) {
			log.accept("received: " + command);
			String[] f = command.split(";");
			String reply = "0";
			if (f[0].equals("S")) {
				lines++;
				items += Double.parseDouble(f[3]);
				total += Double.parseDouble(f[2]) * Double.parseDouble(f[3]);
			} else if (f[0].equals("P")) {
				reply = "0\t" + lines + "\t" + Math.round(items) + "\t" + Math.round(total * 100);
			} else if (f[0].equals("END")) {
				reply = "0\t" + ++receipts;
				log.accept("receipt " + receipts + " closed: " + lines + " lines, total " + String.format(java.util.Locale.US, "%.2f", total));
				lines = 0;
				items = total = 0;
			}
			out.write((reply + "\r\n").getBytes("ISO-8859-1"));
			out.flush();
		}
	}
}
