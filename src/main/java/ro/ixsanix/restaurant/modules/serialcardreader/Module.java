package ro.ixsanix.restaurant.modules.serialcardreader;

import java.io.InputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Logger;

import unnamed.SerialCardReaderThread;
import unnamed.BaseModule;
import unnamed.AppUtils;
import unnamed.ModuleBase;
import unnamed.StringUtils;

/**
 * Module de citire a cartelor din cititor serial.
 *
 */
public class Module extends BaseModule implements ModuleBase {


    private InputStream inputStream;

    @Override
    public final Collection getDependencies() {
        return null;
    }

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        String serialcardparams = AppUtils.getArgument("-serialcardparams", arguments, "/dev/ttyUSB0=9600=8=1=0").replace("/dev/", "");

        // delimitatorii unui cod de cartela: STX si ETX
        Vector delimitatoriStart = new Vector();
        delimitatoriStart.add("\u0002");
        delimitatoriStart.add("\u0003");

        Logger.logDebug(this, "serialcardparams : " + serialcardparams);
        System.out.println("serialcardparams : " + serialcardparams);

        Vector v = StringUtils.split(serialcardparams, '=');
        String portName = (String) v.get(0);
        int baudRate = Integer.parseInt((String) v.get(1));
        int dataBits = Integer.parseInt((String) v.get(2));
        int stopBits = Integer.parseInt((String) v.get(3));
        int parity = Integer.parseInt((String) v.get(4));

        RestLogic.getInstance().registerModule(this);

        Thread thread = new SerialCardReaderThread(this, portName, baudRate, dataBits, stopBits, parity, delimitatoriStart);
        thread.setName("serialcardreaderThread");
        thread.start();
    }

    public static InputStream setInputStream(Module module, InputStream inputStream) {
        module.inputStream = inputStream;
        return module.inputStream;
    }

    public static InputStream getInputStream(Module module) {
        return module.inputStream;
    }
}
