// Stand-in for Google Play services' dynamite module: the class whose static field holds the module loader's class loader.
package com.google.android.gms.dynamite

object DynamiteModule {
    class DynamiteLoaderClassLoader {
        companion object {
            @JvmField
            var sClassLoader: ClassLoader? = null
        }
    }
}
