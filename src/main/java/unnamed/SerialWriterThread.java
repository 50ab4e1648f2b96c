/*
 * Keeps a serial port open and drains the module's shared line queue into it, which is the queue
 * the serial log listener fills. Each string is taken from the head of the queue and written
 * alone, followed by a pause of writeDelay milliseconds. While the port is closed, the thread
 * retries opening it every three seconds. An IOException during a write marks the port closed, the
 * port is then closed, and the outer loop opens it again. Any other throwable is logged, and the
 * loop goes on.
 */
package unnamed;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.userlogserial.Module;
import ro.prinezo.utils.noarch.Logger;

public final class SerialWriterThread
extends Thread {

    private String portName;
    private int baudRate;
    private int dataBits, stopBits, parity;
    private long writeDelay;
    private Module module;

    public SerialWriterThread(Module p_module, String p_portName,
                               int p_baudRate, int p_dataBits, int p_stopBits, int p_parity,
                               long p_writeDelay) {
        super();
        module = p_module;
        portName = p_portName;
        baudRate = p_baudRate;
        dataBits = p_dataBits;
        stopBits = p_stopBits;
        parity = p_parity;
        writeDelay = p_writeDelay;
    }

    @Override
    public final void run() {
        boolean doInit = true;
        while (true) {
            try {
                if (!Module.isPortOpen(module)) {
                    // A true return counts as success: the port is marked open and the flag is
                    // reset. A false return waits three seconds, retries, and passes false as the
                    // init flag next time.
                    doInit = Module.openPort(module, portName, baudRate,
                                         dataBits, stopBits, parity, doInit);
                    if (!doInit) {
                        try {
                            Thread.sleep(3 * 1000);
                        } catch (InterruptedException ie) {}
                        continue;
                    } else {
                        Module.setPortOpen(module, true);
                        Logger.logDebug(this, "initializat port: " + this.portName);
                        doInit = true;
                    };
                }

                while (Module.isPortOpen(module)) {
                    try {
                        // While the queue is empty it is polled every 100 ms.
                        if (Module.getLines(module).size() > 0) {
                            // getBytes uses the platform default charset.
                            Module.getOutputStream(module).write(((String) Module.getLines(module).remove(0)).getBytes());
                            Module.getOutputStream(module).flush();
                            try {
                                Thread.sleep(writeDelay);
                            } catch (InterruptedException ie) {};
                        } else {
                            Thread.sleep(100);
                        }
                    } catch (IOException ioe) {
                        Logger.logException(this, ioe);
                        Module.setPortOpen(module, false);
                    };
                }
                // Reached only after a write failure has marked the port closed. The port is
                // closed before the next attempt to open it.
                if (Module.getSerialPort(module) != null) {
                    Module.getSerialPort(module).close();
                }
            } catch (Throwable t) {
                Logger.logError(this, t);
            }
        }
    }
}
