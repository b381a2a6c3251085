// Stand-in for the payment SDK's logging: its loggers and the lock that log writes take.
package logging

class Logger

object Logs {
    val lock = Any()
}

/** Logs the SDK's messages. */
interface AppLogger
