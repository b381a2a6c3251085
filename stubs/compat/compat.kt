// Stand-in for the platform compat helper that builds a delegate-last class loader (API 29 and later).
package compat

import java.lang.reflect.Constructor

object ClassLoaderCompat {
    private var constructor: Constructor<*>? = null

    /** Looks up the platform's delegate-last class loader once; the class exists from API 29 on. */
    fun prepare() {
        if (constructor == null) {
            constructor = Class.forName("dalvik.system.DelegateLastClassLoader")
                .getConstructor(String::class.java, ClassLoader::class.java)
        }
    }

    /** A loader over [path] that looks in its own path before asking [parent]. [prepare] runs first. */
    fun create(parent: ClassLoader, path: String?): ClassLoader =
        constructor!!.newInstance(path, parent) as ClassLoader
}
