// Stand-in for the payment SDK's request headers.
package headers

import config.RequestOptions

/** Makes a request's default headers from its options. */
class HeaderFactory {
    fun create(options: RequestOptions) = mapOf("User-Agent" to options.userAgent, "Accept-Charset" to "UTF-8")
}
