/*
 * Logs formatted messages only when a log folder on external storage already exists at class load.
 * Each message then goes to logcat and, through a background handler thread, to a per-day,
 * per-process file in that folder. A public call formats the message on the caller's thread for
 * logcat. It also posts the raw arguments to the handler thread, which formats them again and
 * appends one line, plus any stack trace, to the file. File writes run in the order they were
 * posted.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

    /**
     * Used only by writeLog and createLogFile, which run on the log thread, so these
     * SimpleDateFormat instances are used from a single thread.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Only the existence of this folder turns file logging on; the files go under it.
     */
    private static final File logDir = new File(Environment.getExternalStorageDirectory(), "WiFiKey/log/");

    /**
     * Both flags are set once, to the same value, in the static block below, and are not
     * re-checked later.
     */
    private static boolean enabled = false;
    private static boolean logDirReady = false;

    static {
        logDirReady = logDir.exists() && logDir.isDirectory();
        enabled = logDirReady;
    }

    private static HandlerThread logThread = null;
    private static Handler logHandler = null;

    static {
        // Started at class load, and every file write is queued onto its looper.
        logThread = new HandlerThread("ExampleApp@FileLogThread");
        logThread.start();
        logHandler = new Handler(logThread.getLooper());
    }

    /**
     * When disabled, nothing is logged, not even to logcat.
     */
    public static void logInfoWithThrowable(String tag, String format, Throwable tr, Object... args) {
        if (isLoggable(Log.INFO)) {
            printLog(Log.INFO, tag, format, args, tr);
        }
    }

    public static void logInfo(String tag, String format, Object... args) {
        logInfoWithThrowable(tag, format, null, args);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * The level is not consulted; the result is just isEnabled.
     */
    public static boolean isLoggable(int level) {
        return isEnabled();
    }

    private static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                return "UNKNOWN";
        }
    }

    private static void postLog(final int level, final String tag, final String format, final Object[] args,
            final Throwable tr) {
        logHandler.post(new Runnable() {
            @Override
            public void run() {
                FileLogger.writeLog(level, tag, format, args, tr);
            }
        });
    }

    private static boolean isLogDirReady() {
        return logDirReady;
    }

    /**
     * Names the file Log_<yyyyMMdd>_<pid>.txt, so each day and each process id gets its own file.
     */
    private static File createLogFile() {
        File logFile = new File(logDir, String.format("Log_%s_%s" +
                ".txt", fileDateFormat.format(new Date()), android.os.Process.myPid()));
        File parent = logFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return logFile;
    }

    private static void writeLog(int level, String tag, String format, Object[] args, Throwable tr) {
        PrintWriter printer = null;
        try {
            if (!isLogDirReady()) {
                return;
            }

            File destFile = createLogFile();
            // A file over 8 MB (8388608 bytes) is deleted before the append, and writing restarts
            // in a fresh file with the same name.
            if (destFile.length() > 8 * 1024 * 1024) {
                destFile.delete();
            }

            // Opened in append mode.
            printer = new PrintWriter(new FileWriter(destFile, true));
            // As in printLog, with no args the text is used as-is so a stray % cannot break it.
            String message = args != null && args.length > 0 ? String.format(format, args) : format;

            // Layout: time, pid-uid, process tag, level letter, tag, message.
            printer.println(String.format("%s %s-%s /%s %s /%s %s",
                    timeFormat.format(new Date()),
                    android.os.Process.myPid(),
                    android.os.Process.myUid(),
                    getProcessTag(),
                    levelName(level),
                    tag,
                    message));

            if (tr != null) {
                tr.printStackTrace(printer);
                printer.println();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (printer != null) {
                    printer.close();
                }
            } catch (Throwable t) {
            }
        }
    }

    private static String getProcessTag() {
        return "?";
    }

    /**
     * The file write is posted before formatting. A bad format string therefore throws on the
     * caller's thread after the post.
     */
    private static void printLog(int level, String tag, String format, Object[] args, Throwable tr) {
        postLog(level, tag, format, args, tr);

        String message;
        if (args != null && args.length > 0) {
            message = String.format(format, args);
        } else {
            message = format;
        }

        if (tr != null) {
            // The stack trace is appended with no separator.
            message += Log.getStackTraceString(tr);
        }

        Log.println(level, tag, message);
    }
}
