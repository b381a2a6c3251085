// Stand-in for Google Play services' auth token cache.
package auth

object TokenStore {
    /** Cached entries by access token. */
    val tokens = HashMap<String, String>()
}
