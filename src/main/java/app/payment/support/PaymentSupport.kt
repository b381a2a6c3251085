/*
 * Collects payment-screen helpers in one class: it builds a display-mode bundle, creates and
 * starts media codecs, marks access tokens as removed, picks a remote or local version of a
 * dynamically loaded module, sizes card padding, and turns bundles or strings into payment
 * configuration objects. Codec creation runs from createCodecInstance through the companion's
 * createCodec, then configure and start, and releases the codec if any step throws. Module loading
 * stores its decision about the newer loader path in ModuleLoader under that class's lock, so
 * later calls can skip the reflective setup once a decision is stored. The logging helpers and
 * removeAccessToken all take Logs.lock.
 */
package app.payment.support

import compat.ClassLoaderCompat

import android.content.Context
import android.database.Cursor
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.RemoteException
import android.os.Trace
import android.util.Log
import android.view.Surface

import androidx.cardview.widget.CardView

import sheet.AmountIntentMode
import sheet.CaptureMethod
import sheet.CustomerConfiguration
import sheet.CustomerEphemeralKey
import sheet.CustomerSessionClientSecret
import sheet.FutureUsage
import sheet.IntentConfiguration
import sheet.IntentMode
import sheet.SetupIntentMode

import com.google.android.gms.common.internal.F_2
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.internal.common.zzc
import com.stripe.android.model.StripeIntent

import logging.Logger
import logging.Logs

import java.io.IOException
import java.lang.reflect.Field

import kotlin.math.ceil

import display.DisplayModeProvider

import auth.TokenStore

import cardview.CardViewMath
import cardview.RoundRectDrawable

import codec.CodecFactory
import codec.CodecHandle
import codec.CodecInfo

import media.CodecSetup

import callback.CodecCallback

import adapter.CardViewHolder
import adapter.CodecWrapper

import options.LoadOptions

import result.DynamiteResult

import wrapper.ObjectWrapper

import loader.ClassLoaderProvider
import loader.DynamiteClassLoader
import loader.LoadException
import loader.ModuleLoader

import model.AvailableField
import model.BillingDetails
import model.CardBrand
import model.PaymentIntentParams
import model.PaymentMethodDetails
import model.PaymentMethodParams
import model.PaymentMethodSpec
import model.PaymentMethodType

import errors.ConfigurationException

class PaymentSupport : DisplayModeProvider, CodecFactory {

    /**
     * Returns a new bundle holding a single int entry under the display-mode key.
     */
    override fun buildDisplayModeBundle(): Bundle =
        Bundle().apply {
            putInt("androidx.browser.trusted.displaymode.KEY_ID", 0)
        }

    @Throws(IOException::class)
    override fun createCodecInstance(setup: CodecSetup): CodecHandle {
        // Declared outside the try so both catch blocks can release it; if createCodec itself
        // throws, it is still null and nothing is released.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(setup)

            // Without an output surface, the detached-surface flag is passed on API 35+ when the codec info allows it
            Trace.beginSection("configureCodec")
            val surface = setup.surface as Surface?
            val flags = if (surface == null &&
                (setup.codecInfo as CodecInfo).preferLowLatency && SDK_INT >= VERSION_CODES.VANILLA_ICE_CREAM
            ) {
                MediaCodec.CONFIGURE_FLAG_DETACHED_SURFACE
            } else {
                0
            }
            // Format, surface and crypto come from the setup untyped and are cast here, so a setup
            // holding the wrong types fails with a ClassCastException, which the RuntimeException
            // handler treats like any other failure by releasing the codec.
            codec.configure(setup.format as MediaFormat, surface, setup.crypto as MediaCrypto?, flags)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            // The started codec is handed to the wrapper together with the setup's callback; from
            // here on the wrapper, not this method, holds the codec.
            return CodecWrapper(codec, setup.callback as CodecCallback)
        } catch (e: IOException) {
            // A codec that was created but failed to configure or start is released before the
            // error is passed on, so no native codec is left open.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    /**
     * Marks a token as removed by overwriting its entry in the shared token map rather than
     * deleting the key, so later lookups of the same token find the marker value.
     */
    fun removeAccessToken(accessToken: String) {
        synchronized(this) {
            // only takes the log lock, nothing is written
            synchronized(Logs.lock) {}
            // JVM monitors are reentrant, so taking this object's lock again inside the outer
            // block on the same object cannot deadlock.
            synchronized(this) {
                TokenStore.tokens[accessToken] = "ACCESS_TOKEN_REMOVED"
            }
        }
    }

    /**
     * Tries the newer class-loader path first, then the older binder interface, and falls back to
     * the locally bundled version only when no remote version was found.
     */
    fun loadDynamiteModule(context: Context, options: LoadOptions): DynamiteResult {
        val result = DynamiteResult()
        // The module version found; 0 means no remote version.
        var remoteVersion = 0
        run {
            // Holds the cached decision on whether the newer loader path is usable; null means no
            // decision has been stored yet.
            var v2Loaded: Boolean?
            synchronized(ModuleLoader::class.java) {
                v2Loaded = ModuleLoader.v2Loaded
                if (v2Loaded == null) {
                    try {
                        val clazz = context.applicationContext.classLoader
                            .loadClass(DynamiteModule.DynamiteLoaderClassLoader::class.java.name)
                        val field: Field = clazz.getDeclaredField("sClassLoader")
                        // Reading and writing the static loader field happens under the lock of
                        // the class that declares it, so concurrent loaders see one consistent
                        // value.
                        synchronized(field.declaringClass) {
                            val classLoader = field.get(null) as ClassLoader?
                            if (classLoader == ClassLoader.getSystemClassLoader()) {
                                v2Loaded = false
                            } else if (classLoader != null) {
                                try {
                                    ModuleLoader.setClassLoader(classLoader)
                                } catch (e: LoadException) {
                                    // ignored, the loader still counts as set
                                }
                                v2Loaded = true
                            } else if (!ModuleLoader.isInstalled(context)) {
                                // Nothing is installed, so the method ends with version 0 and
                                // stores no decision, which means the next call repeats this
                                // check.
                                return@run
                            } else if (!ModuleLoader.forceLocal) {
                                try {
                                    val version = ModuleLoader.loadModuleVersion(context, true, true)
                                    val loaderName = ModuleLoader.loaderName
                                    // The loader is built and registered only when a loader name
                                    // exists; the found version is kept either way.
                                    if (loaderName != null && loaderName.isNotEmpty()) {
                                        var loader: ClassLoader? = ClassLoaderProvider.current()
                                        if (loader == null) {
                                            if (SDK_INT >= VERSION_CODES.Q) {
                                                ClassLoaderCompat.prepare()
                                                val path = ModuleLoader.loaderName
                                                F_2.g(path)
                                                // From Android Q on, the compat helper builds the
                                                // loader; earlier versions use DynamiteClassLoader;
                                                // both take the system class loader as parent.
                                                loader = ClassLoaderCompat.create(
                                                    ClassLoader.getSystemClassLoader(),
                                                    path
                                                )
                                            } else {
                                                val path = ModuleLoader.loaderName
                                                F_2.g(path)
                                                loader = DynamiteClassLoader(
                                                    path,
                                                    ClassLoader.getSystemClassLoader()
                                                )
                                            }
                                        }
                                        ModuleLoader.setClassLoader(loader)
                                        field.set(null, loader)
                                        ModuleLoader.v2Loaded = true
                                    }
                                    remoteVersion = version
                                    // Returning here leaves the block before the shared flag write
                                    // below, so the stored decision is true only when a loader was
                                    // set up and stays unset when no loader name was found.
                                    return@run
                                } catch (e: LoadException) {
                                    // When loading the version fails, the system loader is stored
                                    // in the field so later calls take the shortcut above and
                                    // decide false.
                                    field.set(null, ClassLoader.getSystemClassLoader())
                                    v2Loaded = false
                                }
                            } else {
                                field.set(null, ClassLoader.getSystemClassLoader())
                                v2Loaded = false
                            }
                        }
                    } catch (e: ReflectiveOperationException) {
                        val description = e.toString()
                        Log.w("DynamiteModule", "Failed to load module via V2: $description")
                        v2Loaded = false
                    }
                    // The decision is cached only on paths that reach this line, which excludes
                    // the early returns above.
                    ModuleLoader.v2Loaded = v2Loaded
                }
            }
            if (v2Loaded == true) {
                try {
                    // Any failure here is logged and leaves the remote version at 0, so the local
                    // version is checked afterwards.
                    remoteVersion = ModuleLoader.loadModuleVersion(context, true, false)
                } catch (e: LoadException) {
                    val message = e.message
                    Log.w("DynamiteModule", "Failed to retrieve remote module version: $message")
                }
                return@run
            }
            // Without the binder interface the method ends with version 0.
            val dynamite = ModuleLoader.loadDynamite(context) ?: return@run
            var i = 0
            var cursor: Cursor? = null
            try {
                val parcel = dynamite.zzB(6, dynamite.zza())
                val loaderVersion = parcel.readInt()
                parcel.recycle()
                // Older interface versions cannot return a cursor, so they are asked for the
                // version directly; the two branches differ only in the call code they send.
                if (loaderVersion < 3) {
                    remoteVersion = if (loaderVersion == 2) {
                        Log.w("DynamiteModule", "IDynamite loader version = 2, no high precision latency measurement.")
                        val wrapper = ObjectWrapper(context)
                        val request = dynamite.zza()
                        zzc.zze(request, wrapper)
                        request.writeString("com.google.android.gms.wallet_dynamite")
                        request.writeInt(1)
                        val reply = dynamite.zzB(5, request)
                        val moduleVersion = reply.readInt()
                        reply.recycle()
                        moduleVersion
                    } else {
                        Log.w("DynamiteModule", "IDynamite loader version < 2, falling back to getModuleVersion2")
                        val wrapper = ObjectWrapper(context)
                        val request = dynamite.zza()
                        zzc.zze(request, wrapper)
                        request.writeString("com.google.android.gms.wallet_dynamite")
                        request.writeInt(1)
                        val reply = dynamite.zzB(3, request)
                        val moduleVersion = reply.readInt()
                        reply.recycle()
                        moduleVersion
                    }
                    return@run
                }
                val threadLocal = ModuleLoader.cursorCache
                // A cursor cached earlier on this thread is reused, reading column 0 without
                // moving it, because only cursors already positioned on a positive version are
                // stored.
                val cursorHolder = threadLocal.get()
                if (cursorHolder != null) {
                    val cachedCursor = cursorHolder.cursor
                    if (cachedCursor != null) {
                        remoteVersion = cachedCursor.getInt(0)
                        return@run
                    }
                }
                cursor = ObjectWrapper.unwrap(
                    dynamite.queryModule(ObjectWrapper(context), true, ModuleLoader.timeoutMs.get())
                ) as Cursor?
                if (cursor == null || !cursor.moveToFirst()) {
                    Log.w("DynamiteModule", "Failed to retrieve remote module version.")
                    cursor?.close()
                } else {
                    i = cursor.getInt(0)
                    // A zero or negative version is still returned below, but its cursor is never
                    // cached.
                    if (i <= 0) {
                        cursor.close()
                    } else {
                        // a positive result keeps the cursor open in the thread's cache when it is free
                        val cursorHolder2 = threadLocal.get()
                        var cached = false
                        if (cursorHolder2 != null) {
                            val currentCursor = cursorHolder2.cursor
                            if (currentCursor == null) {
                                cursorHolder2.cursor = cursor
                                cached = true
                            }
                        }
                        if (!cached) {
                            cursor.close()
                        }
                    }
                }
                // For example, a cursor whose first row holds 5 gives a remote version of 5, while
                // a missing cursor keeps 0.
                remoteVersion = i
            } catch (e: RemoteException) {
                val message = e.message
                Log.w("DynamiteModule", "Failed to retrieve remote module version: $message")
                cursor?.close()
            } catch (t: Throwable) {
                cursor?.close()
                throw t
            }
        }
        result.remoteVersion = remoteVersion
        // A non-zero remote version selects 1; otherwise the local version is looked up and, when
        // non-zero, selects -1; with both 0 the selection is left untouched.
        if (remoteVersion != 0) {
            result.selection = 1
        } else {
            result.localVersion = ModuleLoader.getLocalVersion(context, "com.google.android.gms.wallet_dynamite")
            if (result.localVersion != 0) {
                result.selection = -1
            }
        }
        return result
    }

    /**
     * Syncs the drawable with the card's current settings and then sets the holder's padding from
     * the drawable's radius and shadow size.
     */
    fun updateCardPadding(holder: CardViewHolder, radius: Float) {
        val drawable = holder.drawable as RoundRectDrawable
        val cardView = holder.cardView as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        // The drawable is only updated when one of the three values differs, which avoids
        // recomputing bounds and redrawing on every call.
        if (radius != drawable.radius || drawable.compatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.radius = radius
            drawable.compatPadding = useCompatPadding
            drawable.preventCornerOverlap = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        // Without compat padding the content uses the full card area.
        if (!cardView.useCompatPadding) {
            holder.setPadding(0, 0, 0, 0)
            return
        }
        val current = holder.drawable as RoundRectDrawable
        val currentRadius = current.radius
        val shadowSize = current.shadowSize
        // Padding is rounded up to whole pixels, so a computed horizontal padding of 10.2 becomes
        // 11; the same value goes on the left and right, and the vertical value on the top and
        // bottom.
        val horizontal = ceil(CardViewMath.horizontalPadding(currentRadius, shadowSize, cardView.preventCornerOverlap).toDouble()).toInt()
        val vertical = ceil(CardViewMath.verticalPadding(currentRadius, shadowSize, cardView.preventCornerOverlap).toDouble()).toInt()
        holder.setPadding(
            horizontal,
            vertical,
            horizontal,
            vertical,
        )
    }

    companion object {
        /**
         * A null bundle or a missing key reads as an empty string, so absent and empty values
         * count as not set.
         */
        fun parseCustomerConfig(bundle: Bundle?): CustomerConfiguration? {
            val customerId = bundle?.getString("customerId") ?: ""
            val ephKeySecret = bundle?.getString("customerEphemeralKeySecret") ?: ""
            val clientSecret = bundle?.getString("customerSessionClientSecret") ?: ""

            // Both secrets together are rejected even when no customer id is given.
            if (clientSecret.isNotEmpty() && ephKeySecret.isNotEmpty()) {
                throw ConfigurationException("`customerEphemeralKeySecret` and `customerSessionClientSecret` cannot both be set")
            }
            // A customer id with a session secret yields a configuration whose second argument is
            // empty; with only secrets and no id, null is returned.
            if (customerId.isNotEmpty() && clientSecret.isNotEmpty()) {
                return CustomerConfiguration(
                    customerId,
                    "",
                    CustomerSessionClientSecret(clientSecret)
                )
            }
            // For example, id "cus_1" with ephemeral key "ek_1" passes "ek_1" both as the plain
            // string and wrapped as the key.
            if (customerId.isNotEmpty() && ephKeySecret.isNotEmpty()) {
                return CustomerConfiguration(
                    customerId,
                    ephKeySecret,
                    CustomerEphemeralKey(ephKeySecret)
                )
            }
            return null
        }

        fun parseIntentConfiguration(bundle: Bundle?): IntentConfiguration? {
            // A missing bundle means no intent configuration; a bundle without mode or currency
            // code throws instead.
            if (bundle == null) return null

            // extract mode configuration
            val modeBundle = bundle.getBundle("mode")
                ?: throw ConfigurationException("If `intentConfiguration` is provided, `intentConfiguration.mode` is required")

            val currencyCode = modeBundle.getString("currencyCode")
                ?: throw ConfigurationException("You must provide a value to intentConfiguration.mode.currencyCode")

            // The presence of an amount key selects payment mode; otherwise setup mode is used,
            // which requires a future-usage value.
            val intentMode: IntentMode = if (modeBundle.containsKey("amount")) {
                // Bundle.getInt returns 0 when the stored value is not an int.
                val amount = modeBundle.getInt("amount").toLong()
                val setupFutureUsage =
                    when (modeBundle.getString("setupFutureUsage")) {
                        "OffSession" -> FutureUsage.OffSession
                        "OnSession" -> FutureUsage.OnSession
                        else -> null
                    }
                val captureMethod =
                    when (modeBundle.getString("captureMethod")) {
                        "Manual" -> CaptureMethod.Manual
                        "AutomaticAsync" -> CaptureMethod.AutomaticAsync
                        else -> CaptureMethod.Automatic
                    }
                AmountIntentMode(
                    amount,
                    currencyCode,
                    setupFutureUsage,
                    captureMethod,
                )
            } else {
                val setupFutureUsage =
                    when (modeBundle.getString("setupFutureUsage")) {
                        "OffSession" -> FutureUsage.OffSession
                        "OnSession" -> FutureUsage.OnSession
                        else -> null
                    }
                SetupIntentMode(
                    currencyCode,
                    setupFutureUsage
                        ?: throw ConfigurationException("You must provide a value to intentConfiguration.mode.setupFutureUsage"),
                )
            }

            // extract paymentMethod types
            val paymentMethodTypes =
                bundle.getStringArrayList("paymentMethodTypes")?.toList() ?: listOf()

            // build configuration
            return IntentConfiguration(
                intentMode,
                paymentMethodTypes,
                null,
                null,
                false
            )
        }

        /**
         * Only the client secret, payment method and optional billing details are filled; the two
         * other positions are passed as null.
         */
        fun buildPaymentIntentParams(paymentMethod: PaymentMethodDetails, clientSecret: String, billing: BillingDetails? = null): PaymentIntentParams {
            return PaymentIntentParams(
                clientSecret,
                null,
                paymentMethod,
                billing,
                null
            )
        }

        /**
         * Only the spec and the string set are passed; every other position is null.
         */
        fun buildPaymentMethodParams(spec: PaymentMethodSpec, set: Set<String>): PaymentMethodParams {
            return PaymentMethodParams(
                null,
                null,
                spec,
                null,
                set,
                null
            )
        }

        @Throws(IOException::class)
        fun createCodec(setup: CodecSetup): MediaCodec {
            val codecName = (setup.codecInfo as CodecInfo).name
            Trace.beginSection("createCodec:$codecName")
            // Throws IOException when the named codec cannot be created, which createCodecInstance
            // passes on after its cleanup.
            val codec = MediaCodec.createByCodecName(codecName)
            Trace.endSection()

            return codec
        }

        fun findPaymentMethodType(value: String): PaymentMethodType? {
            // Returns the first entry whose value matches exactly, or null when none does.
            return PaymentMethodType.entries.firstOrNull { it.value == value }
        }

        fun findCardBrand(value: String): CardBrand? {
            return CardBrand.entries.firstOrNull { it.value == value }
        }

        fun findAvailableFieldEntry(value: String): AvailableField? {
            // Matches when the string is one of the entry's names, not a single value.
            return AvailableField.entries.firstOrNull { value in it.names }
        }

        fun findSetupFutureUsage(value: String): StripeIntent.Usage? {
            // Returns the first usage whose compared property equals the string, or null.
            return StripeIntent.Usage.entries.firstOrNull { it.a == value }
        }

        fun logInfo(logger: Logger, tag: String, string: String) {
            logMessage(logger, tag, string)
        }

        fun logWithArgs(logger: Logger, tag: String, message: String?, vararg args: Any?) {
            // The message is used as a format string for the arguments; a null message logs
            // nothing.
            synchronized(Logs.lock) { if (message != null) Log.i(tag, String.format(message, *args)) }
        }

        fun logMessage(logger: Logger, tag: String, string: String) {
            // Logs at info level while holding Logs.lock, the same lock removeAccessToken takes.
            synchronized(Logs.lock) { Log.i(tag, string) }
        }
    }
}
