// Stand-in for the payment SDK's minified handler and the value it takes.
package cd

class q_2

fun interface P1 {
    fun f(value: q_2)
}
