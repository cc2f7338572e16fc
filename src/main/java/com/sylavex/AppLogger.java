/*
 * Sends log messages to an optional java.util.logging delegate. While debug or capture mode is on,
 * it also writes them into in-memory text buffers, each entry with a timestamp prefix. All state
 * is static, so INSTANCE, LOGGER and any other instance share one delegate, one pair of buffers
 * and one level. updateLevel has to run after every change of mode or delegate, because each level
 * method first tests isLoggable against INSTANCE's level. Captured text is read with
 * getCapturedLog and then trimmed with clearCapturedLog, which removes only what the last read
 * returned.
 */
package com.sylavex;

import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class AppLogger extends Logger {

    /**
     * Receives every message that passes the level check; when null, messages reach only the
     * buffers. setDelegate never stores an AppLogger here.
     */
    private static Logger delegate;
    /**
     * Created lazily by logFallback, and only when no delegate is set.
     */
    private static Logger fallbackLogger;

    /**
     * Broken-down fields of lastLogTime, cached so that messages in the same millisecond reuse
     * them; written and read only inside the synchronized appendTimestamped.
     */
    private static int year;
    private static int month;
    private static int day;
    private static int hour;
    private static int minute;
    private static int second;
    private static int millis;

    public static final AppLogger INSTANCE = new AppLogger();
    /** The same logger, under the name some flows use. */
    public static final AppLogger LOGGER = INSTANCE;
    /**
     * Filled only while debugEnabled, emptied by drainPendingLog, and wiped when it is past 500000
     * characters before an append.
     */
    private static final StringBuilder pendingBuffer = new StringBuilder();
    /**
     * Filled only while captureEnabled, with the same 500000-character wipe; trimmed by
     * clearCapturedLog.
     */
    private static final StringBuilder capturedBuffer = new StringBuilder();
    private static boolean debugEnabled = false;
    private static boolean captureEnabled = false;
    /**
     * appendTimestamped mutates the single calendar clone, while currentCalendar clones the
     * template again, so its callers get an independent Calendar.
     */
    private static final Calendar calendarTemplate = Calendar.getInstance();
    private static final Calendar calendar = (Calendar) calendarTemplate.clone();

    static {
        calendar.setTimeInMillis(System.currentTimeMillis());
    }

    /**
     * Starting at 0 makes the first append fill the cached fields, for any clock value other than
     * 0.
     */
    private static long lastLogTime = 0L;
    /**
     * Length returned by the last getCapturedLog; clearCapturedLog deletes exactly that many
     * leading characters.
     */
    private static int capturedLength = 0;

    public AppLogger() {
        // Both nulls give a logger with no name and no resource bundle.
        super(null, null);
    }

    public static void enableDebug() {
        debugEnabled = true;
        updateLevel();
    }

    private static void logToBuffers(String message) {
        if (debugEnabled) {
            final StringBuilder builder = pendingBuffer;
            // Past 500000 characters the whole buffer is dropped, not trimmed, before the new
            // entry goes in.
            if (builder.length() > 500000) {
                builder.setLength(0);
            }
            appendTimestamped(builder, message);
        }

        if (captureEnabled) {
            final StringBuilder builder = capturedBuffer;
            if (builder.length() > 500000) {
                builder.setLength(0);
            }
            appendTimestamped(builder, message);
        }
    }

    /**
     * Static synchronized methods lock on AppLogger.class, so the cached time fields and
     * lastLogTime change together. Each entry has the form CRLF, then [year/MM/DD hh:mm:ss.mmm],
     * then the message.
     */
    private static synchronized void appendTimestamped(StringBuilder builder, String message) {
        final long now = System.currentTimeMillis();

        if (lastLogTime != now) {
            Calendar calendar = AppLogger.calendar;
            calendar.setTimeInMillis(now);
            lastLogTime = now;
            // Calendar fields 1, 2, 5, 11, 12, 13 and 14 are YEAR, MONTH, DAY_OF_MONTH,
            // HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; MONTH counts from 0, hence the +1.
            year = calendar.get(1);
            month = calendar.get(2) + 1;
            day = calendar.get(5);
            hour = calendar.get(11);
            minute = calendar.get(12);
            second = calendar.get(13);
            millis = calendar.get(14);
        }

        // Copied under the same lock, so all seven come from one clock reading.
        final int year = AppLogger.year;
        final int month = AppLogger.month;
        final int day = AppLogger.day;
        final int hour = AppLogger.hour;
        final int minute = AppLogger.minute;
        final int second = AppLogger.second;
        final int millis = AppLogger.millis;

        // Each entry starts with a line break, so the buffer opens with CRLF and no entry ends
        // with one.
        builder.append('\r').append('\n').append('[');
        builder.append(year).append('/');

        // Two-digit padding: month 3 is written 03.
        if (month < 10) {
            builder.append('0');
        }
        builder.append(month).append('/');

        if (day < 10) {
            builder.append('0');
        }
        builder.append(day).append(' ');

        if (hour < 10) {
            builder.append('0');
        }
        builder.append(hour).append(':');

        if (minute < 10) {
            builder.append('0');
        }
        builder.append(minute).append(':');

        if (second < 10) {
            builder.append('0');
        }
        builder.append(second).append('.');

        // Three-digit padding: 45 becomes 045, 7 becomes 007.
        if (millis < 100) {
            builder.append('0');
            if (millis < 10) {
                builder.append('0');
            }
        }
        builder.append(millis).append(']').append(message);
    }

    /**
     * Forwarding to an AppLogger would loop, since its level methods forward again through this
     * same static delegate. A plain logger named "logger" takes its place, at that AppLogger's
     * level. A null argument clears the delegate.
     */
    public static void setDelegate(Logger delegate) {
        if (delegate instanceof AppLogger) {
            AppLogger.delegate = Logger.getLogger("logger");
            AppLogger.delegate.setLevel(delegate.getLevel());
        } else {
            AppLogger.delegate = delegate;
        }
        updateLevel();
    }

    public static String getCapturedLog() {
        final String peek = capturedBuffer.toString();
        // Recording the length lets a later clear remove just this text: if 120 characters are
        // read and 30 more are appended, clearCapturedLog leaves those 30.
        capturedLength = peek.length();
        return peek;
    }

    private static void logFallback(String message) {
        if (delegate != null) {
            delegate.severe(message);
            logToBuffers(message);
            return;
        }
        // Without a delegate, the message goes only to fallbackLogger, not to the buffers. The
        // level forced here is put back by updateLevel.
        INSTANCE.setLevel(Level.ALL);
        if (fallbackLogger == null) {
            fallbackLogger = Logger.getLogger("logger");
        }
        if (fallbackLogger != null) {
            fallbackLogger.severe(message);
        }
        updateLevel();
    }

    public static void clearCapturedLog() {
        // A buffer shorter than the recorded length, as after a 500000-character wipe, is left
        // alone and only the counter resets.
        if (capturedLength <= capturedBuffer.length()) {
            capturedBuffer.delete(0, capturedLength);
        }
        capturedLength = 0;
    }

    public static void enableCapture() {
        captureEnabled = true;
        updateLevel();
    }

    public static void disableCapture() {
        captureEnabled = false;
        updateLevel();
    }

    public static boolean isCapturing() {
        return captureEnabled;
    }

    private static Logger getDelegate() {
        return delegate;
    }

    private static Calendar currentCalendar() {
        Calendar calendar = (Calendar) calendarTemplate.clone();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    /**
     * Returns the debug text and empties the buffer; unlike capture, it needs no length
     * bookkeeping.
     */
    private static String drainPendingLog() {
        final StringBuilder sb = pendingBuffer;
        final String message = sb.toString();
        sb.setLength(0);
        return message;
    }

    private static void disableDebug() {
        debugEnabled = false;
        updateLevel();
    }

    /**
     * ALL in either buffering mode, so every level reaches the buffers. Otherwise the level
     * mirrors the delegate's, and with neither set, OFF makes every level method a no-op.
     */
    private static void updateLevel() {
        if (debugEnabled || captureEnabled) {
            INSTANCE.setLevel(Level.ALL);
        } else if (delegate != null) {
            INSTANCE.setLevel(delegate.getLevel());
        } else {
            INSTANCE.setLevel(Level.OFF);
        }
    }

    /**
     * Every level method follows the same steps: gate on INSTANCE's level, forward at the same
     * level to any delegate, then hand the message to logToBuffers.
     */
    @Override
    public void fine(String message) {
        if (isLoggable(Level.FINE)) {
            if (delegate != null) {
                delegate.fine(message);
            }
            logToBuffers(message);
        }
    }

    @Override
    public void finer(String message) {
        if (isLoggable(Level.FINER)) {
            if (delegate != null) {
                delegate.finer(message);
            }
            logToBuffers(message);
        }
    }

    @Override
    public void finest(String message) {
        if (isLoggable(Level.FINEST)) {
            if (delegate != null) {
                delegate.finest(message);
            }
            logToBuffers(message);
        }
    }

    @Override
    public void info(String message) {
        if (isLoggable(Level.INFO)) {
            if (delegate != null) {
                delegate.info(message);
            }
            logToBuffers(message);
        }
    }

    @Override
    public void severe(String message) {
        if (isLoggable(Level.SEVERE)) {
            if (delegate != null) {
                delegate.severe(message);
            }
            logToBuffers(message);
        }
    }

    @Override
    public void warning(String message) {
        if (isLoggable(Level.WARNING)) {
            if (delegate != null) {
                delegate.warning(message);
            }
            logToBuffers(message);
        }
    }


}
