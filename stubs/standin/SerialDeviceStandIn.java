// Stand-in for a serial device (card/barcode reader, user-log printer, Soyal reader, ECR): a socat pty pair whose program end is <port>;
// each stdin line is sent to the program (framed STX..ETX with -stx), every byte the program writes is printed in hex and text.
// Start: java -cp target/classes standin.SerialDeviceStandIn /dev/ttyS5 [-stx]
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
}
