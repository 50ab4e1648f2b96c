/*
 * Starts a named BarcodeReaderThread configured from command-line arguments. Also keeps an input
 * stream slot that the static accessors read and write for a given module.
 */
package ro.ixsanix.restaurant.modules.serialbarcodereader;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.BarcodeReaderThread;
import unnamed.ModuleBase;
import unnamed.StringUtils;

public class Module implements ModuleBase {

    private InputStream inputStream;

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        // Every "/dev/" is removed and the rest is split on '='. The default gives ttyUSB0, 9600,
        // 8, 1, 0, and the last four are parsed as ints in that order. Fewer than five parts makes
        // get throw.
        Vector v = StringUtils.split(AppUtils.getArgument("-serialbarcodeparams", arguments, "/dev/ttyUSB0=9600=8=1=0").replace("/dev/", ""), '=');
        // The comma-separated values are passed on as strings; the default is the single value
        // "13".
        Vector ignoredKeys = StringUtils.split(AppUtils.getArgument("-serialbarcodeignore", arguments, "13"), ',');
        Thread thread = new BarcodeReaderThread(this, (String) v.get(0), Integer.parseInt((String) v.get(1)), Integer.parseInt((String) v.get(2)),
                Integer.parseInt((String) v.get(3)), Integer.parseInt((String) v.get(4)), ignoredKeys);
        thread.setName("serialbarcodereaderThread");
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
