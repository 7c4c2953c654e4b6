package app.replay

import coroutine.AppUtils
import logging.LogLevel

class LoggerDelegate(
    val delegate: logging.Logger?
) : logging.Logger {

    /**
     * Registers this instance as the logger used by [EventCounter].
     */
    init {
        // Constructing any instance overwrites the shared EventCounter.logger, so the most
        // recently created LoggerDelegate wins.
        EventCounter.logger = this
    }

    override fun info(message: String) { delegate?.info(message) }
    override fun error(message: String) { delegate?.error(message) }
    override fun debug(message: String) { delegate?.debug(message) }
    override fun warn(message: String) { delegate?.warn(message) }

    override fun level(): LogLevel =
        delegate?.level() ?: LogLevel.INFO  // fallback if delegate not set

    /**
     * Inline with a lambda so the message string is only built when DEBUG is enabled and a
     * delegate exists.
     */
    inline fun debug(lazyMsg: () -> String) {
        if (delegate != null && isEnabled(LogLevel.DEBUG)) {
            delegate.debug(lazyMsg())
        }
    }

    inline fun errorWithCause(e: Throwable, lazyMsg: () -> String) {
        if (delegate != null && isEnabled(LogLevel.ERROR)) {
            delegate.error(lazyMsg())
            // The stack trace goes out as a second error entry after the message, so both share
            // the same level check.
            delegate.error(AppUtils.stackTraceToString(e))
        }
    }

    inline fun error(lazyMsg: () -> String) {
        /** Conditionally report errors depending on the configured log level. */
        if (delegate != null && isEnabled(LogLevel.ERROR)) {
            delegate.error(lazyMsg())
        }
    }

    inline fun info(lazyMsg: () -> String) {
        /** Conditionally emit informational logs according to level filters. */
        if (delegate != null && isEnabled(LogLevel.INFO)) {
            delegate.info(lazyMsg())
        }
    }

    inline fun warn(lazyMsg: () -> String) {
        /** Conditionally emit warnings depending on the configured log level. */
        if (delegate != null && isEnabled(LogLevel.WARN)) {
            delegate.warn(lazyMsg())
        }
    }

    fun isEnabled(level: LogLevel): Boolean {
        // A level is enabled when the configured level is at or below it; with no delegate every
        // level is disabled, even though level() still reports INFO.
        return delegate != null && level() <= level
    }
}
