package com.gartavio

import android.content.Context
import android.content.ContextWrapper
import java.io.File
import kotlin.jvm.JvmStatic
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * <p>
 *     This is wrapper around slf4j library
 * </p>
 */
object HyperLog {

    private fun getLogger(clazz: Class<*>): Logger {
        return LoggerFactory.getLogger(clazz)
    }

    private fun getLogger(tag: String): Logger {
        return LoggerFactory.getLogger(tag)
    }

    fun d(tag: String, message: String) {
        d(tag, message,null)
    }

    /***
     * Debug log
     *
     * @param tag The tag for the log message
     * @param message The debug message to log
     *
     */
    fun d(tag: String, message: String, tr: Throwable? = null) {
        // The logger is looked up by tag on every call; slf4j returns the same named logger for an
        // equal tag.
        getLogger(tag).debug(message, tr)
    }

    fun e(tag: String, message: String) {
        e(tag, message,null)
    }

    /***
     * Error log
     *
     * @param tag The tag for the log message
     * @param message The error message to log
     *
     */
    fun e(tag: String, message: String, tr: Throwable? = null) {
        getLogger(tag).error(message, tr)
    }

    fun exception(tag: String, message: String?) {
        exception(tag, message,null)
    }

    /***
     * Exception log
     *
     * @param tag The tag for the log message
     * @param e An exception which need to be logged
     *
     */
    @JvmStatic
    fun exception(tag: String, e: Exception?) {
        // A null exception is dropped silently, so nothing is logged for it.
        if (e == null)
            return

        // Only the exception's message is logged and the stack trace is discarded; the message
        // itself may be null.
        exception(tag, e.message,null)
    }

    fun exception(tag: String, message: String?, tr: Throwable? = null) {
        getLogger(tag).error(message,tr)
    }

    fun i(tag: String, message: String) {
        i(tag, message,null)
    }

    /***
     * Info log
     *
     * @param tag The tag for the log message
     * @param message The info message to log
     *
     */
    fun i(tag: String, message: String, tr: Throwable? = null) {
        getLogger(tag).info(message,tr)
    }

    /**
     * Collect all the stored logs
     *
     * @param mContext Application's context
     * @return List of log created so far
     */
    fun getDeviceLogsInFile(mContext: Context): Array<File>? {
        val cw = ContextWrapper(mContext)
        // Resolves to the app's private data directory, so the "Logs" folder is not readable by
        // other apps; ContextWrapper.getDataDir needs API 24.
        val logDir = File(cw.dataDir, "Logs")
        // Returns null, not an empty array, when "Logs" does not exist or is not a directory; an
        // empty array means the folder exists but holds no files.
        return logDir.listFiles()
    }

}
