// Stand-in for the payment SDK's finished status.
package status

object Finished
