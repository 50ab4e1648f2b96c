/*
 * Connects to a card reader over TCP and reconnects after every drop. A daemon thread reads lines
 * and fires them on this module. A separate keep-alive module routes its 701 events into send,
 * which writes to whatever socket the reader thread currently holds. The volatile reader field is
 * the only state both threads share.
 */
package ro.ixsanix.restaurant.modules.tcpcardreader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Hashtable;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AppUtils;
import unnamed.BaseModule;
import unnamed.CardReaderKeepAlive;
import unnamed.ModuleBase;

/**
 * Cititor de cartele pe TCP: fiecare linie primita de la cititor e un cod de cartela (evenimentul 701);
 * keep-alive-ul trimite id-ul cititorului catre cititor, nu ascultatorilor de cartele.
 */
public class Module extends BaseModule implements ModuleBase {

    /**
     * Holds the open socket's output stream, or null between connections; send checks for null
     * before writing.
     */
    private volatile OutputStream reader;

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        RestLogic.getInstance().registerModule(this);
        String[] address = AppUtils.getArgument("-tcpcardreaderaddress", arguments, "127.0.0.1:9300").split(":");
        // A second instance is used so keep-alive events go to send and never reach this module's
        // card listeners.
        Module keepAlive = new Module();
        keepAlive.addObjectListener(this::send, 701);
        Thread thread = new CardReaderKeepAlive(keepAlive, AppUtils.getArgument("-tcpcardreaderid", arguments, AppUtils.getArgument("-name", arguments)));
        thread.setName("tcpcardreaderKeepAlive");
        Thread cards = new Thread(() -> read(address[0], Integer.parseInt(address[1]), thread), "tcpcardreader");
        // A daemon thread, so the reader loop alone does not keep the JVM running.
        cards.setDaemon(true);
        cards.start();
    }

    private void read(String host, int port, Thread keepAlive) {
        while (true) {
            try (Socket socket = new Socket(host, port)) {
                reader = socket.getOutputStream();
                // The keep-alive starts on the first successful connection rather than at module
                // start, and the isAlive check keeps it from being started while it runs.
                if (!keepAlive.isAlive()) {
                    keepAlive.start();
                }
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
                for (String code; (code = in.readLine()) != null;) {
                    // Blank lines are skipped and codes are trimmed, so " 1234 " is fired as
                    // "1234".
                    if (!code.trim().isEmpty()) {
                        notifyObjectListeners(701, code.trim());
                    }
                }
            } catch (IOException e) {
                Logger.logWarning(this, "cititor cartele " + host + ":" + port + " : " + e);
            }
            // After end of stream or an I/O failure, the stream is cleared and the loop waits 5
            // seconds before reconnecting; interrupting the wait ends the thread.
            reader = null;
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void send(Object readerId) {
        // The field is copied once so the null check and the write use the same stream, even if
        // the reader thread swaps it meanwhile.
        OutputStream out = reader;
        try {
            if (out != null) {
                out.write((readerId + "\r\n").getBytes("ISO-8859-1"));
                out.flush();
            }
        } catch (IOException e) {
            Logger.logWarning(this, "keep-alive cititor cartele : " + e);
        }
    }
}
