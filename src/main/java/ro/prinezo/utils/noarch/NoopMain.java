/*
 * Starts the logger at debug-verbose level with its own log file, then logs a start line with the
 * argument count, one line per argument and an exit line, and finally calls a string utility
 * initialiser.
 */
package ro.prinezo.utils.noarch;

import java.util.Date;

import unnamed.StringUtils;

/**
 * No-op entry point that only logs its arguments
 */
public class NoopMain
{

    /**
     * @param args args
     */
    public static final void main(String[] args)
    {

        // Must run before any log call, because the Logger constructor is what opens the shared
        // writer that writeLine prints to and sets the level used to filter.
        Logger.getInstance(Logger.DEBUGVERBOSE, "noop.log");

        Logger.logDebug(NoopMain.class.getName(), "Starting at " + new Date().toString() + " with params (" + args.length
                + "): ");

        for (int i = 0; i < args.length; i++)
        {
            String msg = "";
            // Each line reads like 0 = "first" , so the index and quotes show empty or
            // space-padded arguments.
            msg += i;
            msg += " = \"";
            msg += args[i];
            msg += "\" , ";

            Logger.logDebug(NoopMain.class.getName(), msg);
        }
        
        Logger.logDebug(NoopMain.class.getName(), "Exiting at " + new Date().toString());
        
        StringUtils.init();
    }

    public NoopMain()
    {
        super();
    }

}
