// Stand-in for the payment SDK's resolvable string builders.
package Oe

import Wa.Resource
import Wa.c_2

object a_2 {
    fun m0(text: String): c_2 = Wa.Text(text)

    fun l0(id: Int): c_2 = Resource(id)

    fun t0(id: Int, args: Array<Any?>, transformations: List<Any?>): c_2 = Resource(id, args.toList(), transformations)
}
