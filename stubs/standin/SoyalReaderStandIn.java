// Stand-in for a Soyal access reader bus: a socat pty pair whose program end is <port>; prints each frame the program sends
// (0x18 enter online mode, 4 open door, 5 deny) and, for each stdin line "<readerId> <site>:<card> [ext]", sends an online card-read frame (cmd 9, sub 2).
// Start: java -cp target/classes standin.SoyalReaderStandIn /dev/ttyS6
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class SoyalReaderStandIn {
	static byte[] frame(int... body) {
		byte[] f = new byte[body.length + 4];
		f[0] = 0x7E;
		f[1] = (byte) (body.length + 2);
		int xor = 0xFF, sum = 0;
		for (int i = 0; i < body.length; i++) {
			f[i + 2] = (byte) body[i];
			xor ^= body[i] & 0xFF;
			sum += body[i] & 0xFF;
		}
		f[body.length + 2] = (byte) xor;
		f[body.length + 3] = (byte) (sum + xor);
		return f;
	}

	public static void main(String[] args) throws Exception {
		String devEnd = "/tmp/" + new File(args[0]).getName() + ".device";
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + args[0], "pty,raw,echo=0,link=" + devEnd).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
		while (!new File(devEnd).exists() || !new File(args[0]).exists()) {
			Thread.sleep(100);
		}
		InputStream in = new FileInputStream(devEnd);
		OutputStream out = new FileOutputStream(devEnd);
		Thread reader = new Thread(() -> {
			try {
				for (int b; (b = in.read()) >= 0;) {
					if (b != 0x7E) {
						continue;
					}
					int len = in.read();
					StringBuilder sb = new StringBuilder("7E " + String.format("%02X", len));
					int[] body = new int[len];
					for (int i = 0; i < len; i++) {
						body[i] = in.read();
						sb.append(String.format(" %02X", body[i]));
					}
					String what = body[1] == 0x18 ? "online mode" : body[1] == 4 ? "OPEN DOOR" : body[1] == 5 ? "DENY" : "cmd " + body[1];
					System.out.println("reader " + body[0] + ": " + what + " [" + sb + "]");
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
			String[] f = line.trim().split("[ :]+");
			int site = Integer.parseInt(f[1]), card = Integer.parseInt(f[2]);
			int ext = f.length > 3 ? Integer.parseInt(f[3]) : 0;
			out.write(frame(0, 9, Integer.parseInt(f[0]), 2, site >> 8, site & 0xFF, card >> 8, card & 0xFF, ext));
			out.flush();
		}
		Thread.sleep(2000);
		System.exit(0);
	}
}
