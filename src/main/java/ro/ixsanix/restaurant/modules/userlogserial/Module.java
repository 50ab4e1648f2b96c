/*
 * Sends user log lines to a serial port. start registers a SerialLogListener with AgentRegistry
 * and starts a SerialWriterThread, both bound to this module. Through the static accessors they
 * share the lines vector, the port, its output stream and the portOpen flag.
 */
package ro.ixsanix.restaurant.modules.userlogserial;

import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;

import ro.prinezo.utils.noarch.Logger;

import unnamed.AgentRegistry;
import unnamed.AppUtils;
import unnamed.ModuleBase;
import unnamed.SerialLogListener;
import unnamed.SerialWriterThread;
import unnamed.StringUtils;

public class Module implements ModuleBase {

    private Vector lines = new Vector();
    private SerialPort serialPort;
    private OutputStream outputStream;
    private boolean portOpen;

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        // Every "/dev/" is removed first, so the default "/dev/ttyS0=9600=8=1=0=100" becomes
        // ttyS0, 9600, 8, 1, 0, 100. These are passed in that order: four ints, then a long.
        Vector v = StringUtils.split(AppUtils.getArgument("-userlogserialparams", arguments, "/dev/ttyS0=9600=8=1=0=100").replace("/dev/", ""), '=');
        Thread thread = new SerialWriterThread(this, (String) v.get(0), Integer.parseInt((String) v.get(1)), Integer.parseInt((String) v.get(2)),
                Integer.parseInt((String) v.get(3)), Integer.parseInt((String) v.get(4)), Long.parseLong((String) v.get(5)));
        AgentRegistry.getInstance().lineListeners.add(new SerialLogListener(this));
        thread.setName("userlogserialThread");
        thread.start();
    }

    public static boolean openPort(Module module, String portName, int baudRate, int dataBits, int stopBits, int parity, boolean logErrors) {
        try {
            // Opens the port with owner name "userlogserial" and a 2000 ms timeout. The method
            // returns true only if opening, applying the parameters and taking the output stream
            // all succeed.
            module.serialPort = (SerialPort) CommPortIdentifier.getPortIdentifier(portName).open("userlogserial", 2000);
            module.serialPort.setSerialPortParams(baudRate, dataBits, stopBits, parity);
            module.outputStream = module.serialPort.getOutputStream();
            return true;
        } catch (Exception e) {
            if (logErrors) {
                Logger.logException(module, e);
            }
            // A port that opened before a later step failed is closed and cleared, so the next
            // attempt starts from null.
            if (module.serialPort != null) {
                module.serialPort.close();
                module.serialPort = null;
            }
            return false;
        }
    }

    /**
     * portOpen is kept apart from openPort, which never sets it; callers update it through
     * setPortOpen.
     */
    public static boolean isPortOpen(Module module) {
        return module.portOpen;
    }

    public static void setPortOpen(Module module, boolean portOpen) {
        module.portOpen = portOpen;
    }

    public static Vector getLines(Module module) {
        return module.lines;
    }

    public static OutputStream getOutputStream(Module module) {
        return module.outputStream;
    }

    public static SerialPort getSerialPort(Module module) {
        return module.serialPort;
    }
}
