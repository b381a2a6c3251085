// Stand-in for the payment SDK's minified handler of an optional form value.
package Nc

fun interface f_2 {
    fun a(value: ld.y_2?)
}
