package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.restaurant.modules.memshareintegration.Module;
import standin.MemshareStandIn;

class MemshareExportTest {
	@TempDir
	Path dir;

	@Test
	void eventDocumentIsArchivedUnderItsChannel() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, dir.resolve("dever.log").toString());
		MemshareStandIn server = new MemshareStandIn(0, dir.resolve("archive"), "contabil", "secret");
		// The first start has no export channels and only checks the connection. The second start
		// subscribes the invoice channel.
		new Module().start(new String[] { "-ipserver", "127.0.0.1:" + server.port(), "-username", "contabil", "-password", "secret", "-owner", "key",
				"-levelOneTitle", "Firma", "-levelTwoTitle", "Contabilitate" }, new Hashtable());
		assertTrue(MemshareExporter.isConnected());
		new Module().start(new String[] { "-ipserver", "127.0.0.1:" + server.port(), "-username", "contabil", "-password", "secret", "-owner", "key",
				"-exportchannels", "FACTURI_EMISE-FO_NOTA", "-levelOneTitle", "Firma", "-levelTwoTitle", "Contabilitate" }, new Hashtable());
		Path pdf = Files.writeString(dir.resolve("F100.pdf"), "factura 100");
		// node_title becomes the folder name. node_files lists the paths that are uploaded.
		EventBus.getInstance().notifyObjectListeners(EventType.FACTURI_EMISE.eventType,
				new Hashtable(Map.of("node_title", "Factura 100", "node_description", "Client X", "node_files", new Vector(java.util.List.of(pdf.toString())))));
		Date now = new Date();
		// The archive path is year / "month year" / day / title / file, all derived from the
		// current date in the default locale.
		Path stored = dir.resolve("archive/Firma/Contabilitate/Facturi emise/" + new SimpleDateFormat("yyyy").format(now) + "/" + new SimpleDateFormat("MMMM yyyy").format(now)
				+ "/" + new SimpleDateFormat("yyyy-MM-dd").format(now) + "/Factura 100/F100.pdf");
		// Polls for up to 5 s, because the event is exported asynchronously.
		for (int i = 0; i < 50 && !Files.exists(stored); i++) {
			Thread.sleep(100);
		}
		assertEquals("factura 100", Files.readString(stored));
		assertTrue(server.descriptions.containsValue("Client X"));
		server.stop();
	}
}
