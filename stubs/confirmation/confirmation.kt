// Stand-in for the payment SDK's confirmation setup.
package confirmation

import logging.AppLogger

/** The configuration and logger that confirmations are made with. */
class ConfirmationFactory(val configuration: Any?, val logger: AppLogger)
