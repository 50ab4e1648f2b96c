package ro.prinezo.utils.noarch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import unnamed.ErrorListener;

/**
 * Simple logger utility class
 */
public class Logger implements Serializable, ProguardKeepMethods, ProguardKeepNames
{

    /**
     * Levels rank by importance: a lower number is more important, and log() writes a message only
     * when its level is at or below logLevel.
     */
    public static final int   PARANOIA      = 7;

    public static final int   DEBUGVERBOSE  = 6;

    public static final int   DEBUG         = 5;

    public static final int   VERBOSE       = 4;

    public static final int   INFO          = 3;

    public static final int   WARNING       = 2;

    public static final int   ERROR         = 1;

    public static final int   NONE          = 0;

    /**
     * With the default DEBUGVERBOSE (6), everything except PARANOIA (7) is written. NONE (0)
     * silences log() but not logged throwables.
     */
    private static int        logLevel      = DEBUGVERBOSE;

    /**
     * Relative path, so the file is created in the working directory until getInstance supplies
     * another name.
     */
    private static String     logFile       = "boot.log";

    /**
     * Must be set by bootStrap or getInstance before any logging call, since every write goes
     * through it.
     */
    private static PrintStream writer;

    static Vector             listeners     = new Vector();

    /**
     * Seeded in whole seconds at construction, then incremented once per logged throwable.
     */
    static long               id            = 0l;

    /**
     * if true System.out and System.err will be grabbed and sent to the
     * logger
     */
    public static boolean     grabOutput    = false;

    private static Logger     instance;


    /**
     * Boostraper of the class
     */
    public static void bootStrap()
    {
        // Opens the current logFile without touching logLevel or id.
        try
        {
            // Append mode keeps lines from earlier runs instead of truncating the file.
            FileOutputStream fileOutputStream = new FileOutputStream(logFile, true);
            writer = new PrintStream(fileOutputStream);

            // grabOutput is read only here and in the constructor, so it must be set before the
            // log is opened.
            if (grabOutput == true)
            {
                System.setOut(writer);
                System.setErr(writer);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
            // If the file cannot be opened, output falls back to standard error so later calls
            // still have a stream.
            writer = System.err;
            return;
        }

    }

    /**
     * @param logLevel logLevel
     * @param logFile logFile
     * @return Logger
     */
    public static Logger getInstance(int logLevel, String logFile)
    {
        // Every call builds a new Logger that overwrites the shared static level, file and writer,
        // so the last call wins for all callers.
        instance = new Logger(logLevel, logFile);

        return instance;
    }

    /**
     * Constructor
     * 
     * @param logLevel
     * @param logFile
     */
    private Logger(int logLevel, String logFile)
    {

        try
        {
            System.out.println("Logger level : " + logLevel + " logger file : " + logFile);
            Logger.logLevel = logLevel;
            Logger.logFile = logFile;

            FileOutputStream fileOutputStream = new FileOutputStream(Logger.logFile, true);

            writer = new PrintStream(fileOutputStream);

            if (grabOutput == true)
            {
                System.setOut(writer);
                System.setErr(writer);
            }

            // Example: 5,250 ms gives id 5.
            id = System.currentTimeMillis() / 1000L;
        } catch (IOException e)
        {
            e.printStackTrace();
            writer = System.err;
            return;
        }
    }

    /**
     * @param l listener
     */
    public static void addListener(ErrorListener l)
    {
        listeners.add(l);
    }

    /**
     * @param e e
     * @param msg msg
     */
    private static synchronized void notifyAndLog(Throwable e, String msg)
    {
        // A null throwable does nothing here: no listener call and no output.
        if (e != null)
        {
            // Listeners run before the file write, so one that throws keeps the message and trace
            // out of the log and skips later listeners.
            for (Iterator it = listeners.iterator(); it.hasNext();)
            {
                ErrorListener errorListener = (ErrorListener) it.next();
                errorListener.onError(e, msg);
            }

            writeLine(msg);

            // Throwables are written whatever logLevel is, since this path never checks it.
            e.printStackTrace(writer);
            writer.flush();
            id++;
        }
    }

    /**
     * @param context context
     * @param e e
     */
    public static void logException(Object context, Exception e)
    {
        logException(context.getClass().getName(), e);
    }

    /**
     * @param context context
     * @param e e
     */
    public static void logException(String context, Exception e)
    {
        // Timestamp, context and message are joined with " : "; a null message shows as "null".
        String msg = Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(new Date()) + " : " + context + " : "
                + e.getMessage();

        e.printStackTrace();
        notifyAndLog(e, msg);
    }

    /**
     * @param context context
     * @param msg msg
     * @param level level
     */
    public static void log(String context, String msg, int level)
    {
        // Example: at logLevel INFO (3), WARNING (2) is written and DEBUG (5) is dropped.
        if (level <= logLevel)
        {

            msg = Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(new Date()) + " : " + context + " : " + msg;

            writeLine(msg);
        }
    }

    /**
     * @param msg msg
     */
    public static void writeLine(String msg)
    {
        // Lines always end in CRLF on every platform, and each is flushed at once so it reaches
        // the file before any later crash.
        writer.print(msg);
        writer.print("\r\n");
        writer.flush();
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logInfo(String context, String msg)
    {
        log(context, msg, INFO);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logInfo(Object context, String msg)
    {
        log(context.getClass().getName(), msg, INFO);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logParanoia(String context, String msg)
    {
        log(context, msg, PARANOIA);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logParanoia(Object context, String msg)
    {
        log(context.getClass().getName(), msg, PARANOIA);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logDebugVerbose(String context, String msg)
    {
        log(context, msg, DEBUGVERBOSE);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logDebugVerbose(Object context, String msg)
    {
        log(context.getClass().getName(), msg, DEBUGVERBOSE);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logDebug(String context, String msg)
    {
        log(context, msg, DEBUG);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logDebug(Object context, String msg)
    {
        log(context.getClass().getName(), msg, DEBUG);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logVerbose(String context, String msg)
    {
        log(context, msg, VERBOSE);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logVerbose(Object context, String msg)
    {
        log(context.getClass().getName(), msg, VERBOSE);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logWarning(String context, String msg)
    {
        log(context, msg, WARNING);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logWarning(Object context, String msg)
    {
        log(context.getClass().getName(), msg, WARNING);
    }

    /**
     * @param context context
     * @param msg msg
     * @param e e
     */
    public static void logError(String context, String msg, Throwable e)
    {
        // With a throwable, the message is written twice: here with timestamp and context if the
        // level allows, then bare before the stack trace.
        log(context, msg, ERROR);
        if (e != null)
            e.printStackTrace();

        notifyAndLog(e, msg);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logError(Object context, String msg)
    {
        logError(context.getClass().getName(), msg, null);
    }

    /**
     * @param context context
     * @param msg msg
     */
    public static void logError(Object context, Throwable msg)
    {
        // The throwable's own message becomes the log text; a null message is written as "null".
        logError(context.getClass().getName(), msg.getMessage(), msg);
    }

    /**
     * @param context context
     * @param msg msg
     * @param e e
     */
    public static void logError(Object context, String msg, Throwable e)
    {
        logError(context.getClass().getName(), msg, e);
    }

    /**
     * @return PrintStream
     */
    public static PrintStream getWriter()
    {
        return writer;
    }
}
