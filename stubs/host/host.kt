// Stand-in for the payment SDK's host activity.
package host

open class HostActivity : android.app.Activity()
