// Stand-in for Google Play services' object wrapper: a binder that carries a local object through binder calls.
package wrapper

import android.os.Binder

class ObjectWrapper(private val value: Any?) : Binder() {
    companion object {
        /** The object that [wrapper] carries. */
        fun unwrap(wrapper: ObjectWrapper?): Any? = wrapper?.value
    }
}
