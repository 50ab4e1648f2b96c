// Stand-in for the DroidSMS gateway phone: polls /droidsms/GetSmsToSend, "sends" each SMS (appends it to <outbox file>),
// then reports it sent (SmsStatus) and delivered (SmsReport), as the phone does.
// Start: java -cp target/classes standin.SmsPhoneStandIn http://127.0.0.1:8080/droidsms <user> <password> <outbox file> [pollSeconds]
package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public final class SmsPhoneStandIn {
	static String call(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}

	public static void main(String[] args) throws Exception {
		String auth = "user=" + URLEncoder.encode(args[1], "UTF-8") + "&password=" + URLEncoder.encode(args[2], "UTF-8");
		int poll = args.length > 4 ? Integer.parseInt(args[4]) : 0;
		do {
			for (String line : call(args[0] + "/GetSmsToSend?" + auth).split("\n")) {
				String[] f = line.split("\\|", 3);
				if (f.length < 3) {
					continue;
				}
				try (FileWriter w = new FileWriter(args[3], true)) {
					w.write(f[1] + ": " + f[2] + "\n");
				}
				System.out.println("sent " + line + " status: " + call(args[0] + "/SmsStatus?" + auth + "&id=" + f[0] + "&status=OK")
						+ " report: " + call(args[0] + "/SmsReport?" + auth + "&id=" + f[0] + "&status=OK"));
			}
			Thread.sleep(poll * 1000L);
		} while (poll > 0);
	}
}
