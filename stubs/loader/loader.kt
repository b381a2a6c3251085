// Stand-in for Google Play services' dynamite module loader. The loader is a host on the device that is not rebuilt
// here: it answers from what is set up on this machine (the installed services package, the loader binder that the
// package hands out, and the module cursor that the binder answers with).
package loader

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.IBinder
import android.os.Parcel
import com.google.android.gms.internal.common.zzc
import dalvik.system.PathClassLoader
import wrapper.ObjectWrapper
import java.util.concurrent.atomic.AtomicLong

class LoadException(message: String) : Exception(message)

/** A class loader over the module loader's path, for APIs before 29. */
class DynamiteClassLoader(path: String?, parent: ClassLoader) : PathClassLoader(path, parent)

object ClassLoaderProvider {
    /** A class loader handed in for the module loader; while null, the caller builds one. */
    var classLoader: ClassLoader? = null

    fun current() = classLoader
}

/** A thread's slot for a module cursor that stays open. */
class CursorHolder {
    var cursor: Cursor? = null
}

/** Client of the services package's module loader binder: each call is one transaction. */
class DynamiteLoader(private val remote: IBinder) {
    /** A request parcel headed by the loader's interface token. */
    fun zza(): Parcel = Parcel.obtain().apply { writeInterfaceToken("com.google.android.gms.dynamite.IDynamiteLoader") }

    /** Sends [request] as transaction [code] and returns the reply; the request is recycled. */
    fun zzB(code: Int, request: Parcel): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, request, reply, 0)
        } finally {
            request.recycle()
        }
        return reply
    }

    /** The module's cursor (version in column 0), wrapped, as the loader answers within [timeoutMs]. */
    fun queryModule(context: ObjectWrapper, staging: Boolean, timeoutMs: Long): ObjectWrapper? {
        val request = zza()
        zzc.zze(request, context)
        request.writeString(ModuleLoader.MODULE)
        request.writeInt(if (staging) 1 else 0)
        request.writeLong(timeoutMs)
        val reply = zzB(7, request)
        return (reply.readStrongBinder() as ObjectWrapper?).also { reply.recycle() }
    }
}

object ModuleLoader {
    const val MODULE = "com.google.android.gms.wallet_dynamite"
    private const val SERVICES = "com.google.android.gms"

    /** Whether the V2 class loader is in use; null until it has been looked for. */
    var v2Loaded: Boolean? = null
    var forceLocal = false

    /** The module loader's path, as the loader's module cursor last gave it. */
    var loaderName: String? = null

    /** The class loader that V2 loads modules with. */
    var v2ClassLoader: ClassLoader? = null
        private set

    /** The loader binder that the installed services package hands out. */
    var loader: IBinder? = null
    val cursorCache = ThreadLocal<CursorHolder>()
    val timeoutMs = AtomicLong()

    fun setClassLoader(classLoader: ClassLoader?) {
        v2ClassLoader = classLoader
    }

    fun isInstalled(context: Context) = versionOf(context, SERVICES) != null

    /** The version of the module held locally: the version code of the package installed under its id, or 0. */
    fun getLocalVersion(context: Context, moduleId: String) = versionOf(context, moduleId) ?: 0

    /**
     * Both isInstalled and getLocalVersion rest on this package lookup. Play services'
     * DynamiteModule.getLocalVersion reads the MODULE_VERSION field of the module's
     * ModuleDescriptor class instead of a package's version code.
     */
    private fun versionOf(context: Context, packageName: String) = try {
        context.packageManager.getPackageInfo(packageName, 0).longVersionCode.toInt()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** The loader binder of the installed services package, as its client; null when there is none. */
    fun loadDynamite(context: Context) = loader?.takeIf { isInstalled(context) }?.let(::DynamiteLoader)

    /**
     * The remote module version as the loader's module cursor gives it (column 0); with [withLoader], the module
     * loader's path (column 1) goes into [loaderName].
     */
    fun loadModuleVersion(context: Context, staging: Boolean, withLoader: Boolean): Int {
        val dynamite = loadDynamite(context) ?: throw LoadException("No module loader installed.")
        val cursor = ObjectWrapper.unwrap(dynamite.queryModule(ObjectWrapper(context), staging, timeoutMs.get())) as Cursor?
        cursor.use {
            if (it == null || !it.moveToFirst()) throw LoadException("Failed to retrieve remote module version.")
            if (withLoader) loaderName = it.getString(1)
            return it.getInt(0)
        }
    }
}
