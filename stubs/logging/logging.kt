// Stand-in for the payment SDK's logging.
package logging

/** Logs the SDK's messages. */
interface AppLogger
