// Stand-in for the logging library: a logger and the lock that log writes take.
package logging

class Logger

object Logs {
    val lock = Any()
}
