package app.payment.support

import adapter.CardViewHolder
import adapter.CodecWrapper
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.graphics.SurfaceTexture
import android.media.MediaCrypto
import android.media.MediaFormat
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.view.Surface
import androidx.cardview.widget.CardView
import auth.TokenStore
import callback.CodecCallback
import cardview.RoundRectDrawable
import codec.CodecInfo
import com.google.android.gms.dynamite.DynamiteModule.DynamiteLoaderClassLoader
import com.stripe.android.model.StripeIntent
import errors.ConfigurationException
import loader.ClassLoaderProvider
import loader.CursorHolder
import loader.ModuleLoader
import logging.Logger
import logging.Logs
import media.CodecSetup
import model.*
import options.LoadOptions
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import sheet.*
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import app.payment.support.PaymentSupport.Companion as P

@RunWith(RobolectricTestRunner::class)
class PaymentSupportTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val s = PaymentSupport()

    class Chimera : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("version", "loader")).apply { addRow(arrayOf(7, "/loader.apk")) }
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun load() = s.loadDynamiteModule(ctx, LoadOptions()).run { listOf(remoteVersion, localVersion, selection) }
    private fun install(name: String, v: Long = 0) =
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = name; longVersionCode = v })

    @Before fun reset() {
        ModuleLoader.v2Loaded = null
        DynamiteLoaderClassLoader.sClassLoader = null
    }

    @Test fun buildsDisplayModeBundle() =
        assertEquals(0, s.buildDisplayModeBundle().getInt("androidx.browser.trusted.displaymode.KEY_ID", -1))

    @Test fun createsConfiguresAndStartsCodec() {
        var flags = -1
        ShadowMediaCodec.addDecoder("c", ShadowMediaCodec.CodecConfig(64, 64, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(i: ByteBuffer, o: ByteBuffer) {}
            override fun onConfigured(f: MediaFormat, s: Surface?, c: MediaCrypto?, fl: Int) {
                flags = fl
                check(f.containsKey("ok"))
            }
        }))
        val cb = object : CodecCallback {}
        val ok = MediaFormat().apply { setInteger("ok", 1) }
        fun create(low: Boolean, f: MediaFormat = ok, sf: Surface? = null) =
            s.createCodecInstance(CodecSetup(CodecInfo("c", low), f, sf, null, cb)) as CodecWrapper
        val w = create(true)
        assertEquals(8, flags)
        assertSame(cb, w.callback)
        assertTrue(w.codec.dequeueInputBuffer(0) >= 0)
        create(true, sf = Surface(SurfaceTexture(0)))
        assertEquals(0, flags)
        flags = -1
        create(false)
        assertEquals(0, flags)
        assertThrows(IllegalStateException::class.java) { create(true, MediaFormat()) }
    }

    @Test fun removeAccessTokenMarksEntry() {
        TokenStore.tokens["t"] = "x"
        s.removeAccessToken("t")
        assertEquals("ACCESS_TOKEN_REMOVED", TokenStore.tokens["t"])
    }

    @Test fun selectsLocalVersionOrNothingWithoutServices() {
        assertEquals(listOf(0, 0, 0), load())
        install(ModuleLoader.MODULE, 4)
        assertEquals(listOf(0, 4, -1), load())
    }

    @Test fun loadsRemoteVersionThroughV2ClassLoader() {
        install("com.google.android.gms")
        Robolectric.setupContentProvider(Chimera::class.java, "com.google.android.gms.chimera")
        val cl = object : ClassLoader() {}
        ClassLoaderProvider.classLoader = cl
        assertEquals(listOf(7, 0, 1), load())
        assertSame(cl, DynamiteLoaderClassLoader.sClassLoader)
        ModuleLoader.v2Loaded = null
        assertEquals(listOf(7, 0, 1), load())
    }

    @Test fun loadsRemoteVersionThroughIDynamiteLoader() {
        install("com.google.android.gms")
        ModuleLoader.v2Loaded = false
        var version = 1
        val cursor = MatrixCursor(arrayOf("v")).apply { addRow(arrayOf(9)) }
        ModuleLoader.loader = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                if (code == 7) reply!!.writeStrongBinder(wrapper.ObjectWrapper(cursor))
                else reply!!.writeInt(if (code == 6) version else code * 10)
                return true
            }
        }
        assertEquals(listOf(30, 0, 1), load())
        version = 2
        assertEquals(50, load()[0])
        version = 3
        ModuleLoader.cursorCache.set(CursorHolder())
        assertEquals(9, load()[0])
        assertSame(cursor, ModuleLoader.cursorCache.get()!!.cursor)
    }

    @Test fun updatesCardPadding() {
        val card = CardView(ctx)
        val d = RoundRectDrawable(2f, 4f).apply { setBounds(0, 0, 100, 100) }
        val h = CardViewHolder(d, card)
        fun pad() = listOf(card.paddingLeft, card.paddingTop, card.paddingRight, card.paddingBottom)
        s.updateCardPadding(h, 2f)
        assertTrue(d.cardBounds.isEmpty)
        card.useCompatPadding = true
        s.updateCardPadding(h, 10f)
        assertEquals(93.07f, d.cardBounds.right, 0.01f)
        assertEquals(listOf(7, 9, 7, 9), pad())
        card.useCompatPadding = false
        s.updateCardPadding(h, 10f)
        assertEquals(listOf(0, 0, 0, 0), pad())
        assertEquals(100f, d.cardBounds.right)
    }

    @Test fun parsesCustomerConfig() {
        fun b(vararg p: Pair<String, String>) = Bundle().apply { p.forEach { putString(it.first, it.second) } }
        val id = "customerId" to "c"
        val key = "customerEphemeralKeySecret" to "k"
        val secret = "customerSessionClientSecret" to "s"
        assertEquals(CustomerConfiguration("c", "", CustomerSessionClientSecret("s")), P.parseCustomerConfig(b(id, secret)))
        assertEquals(CustomerConfiguration("c", "k", CustomerEphemeralKey("k")), P.parseCustomerConfig(b(id, key)))
        assertThrows(ConfigurationException::class.java) { P.parseCustomerConfig(b(key, secret)) }
        assertNull(P.parseCustomerConfig(b(secret)))
    }

    @Test fun parsesIntentConfiguration() {
        val mode = Bundle().apply {
            putString("currencyCode", "usd"); putInt("amount", 5)
            putString("setupFutureUsage", "OnSession"); putString("captureMethod", "Manual")
        }
        val b = Bundle().apply { putBundle("mode", mode); putStringArrayList("paymentMethodTypes", arrayListOf("card")) }
        val amount = AmountIntentMode(5, "usd", FutureUsage.OnSession, CaptureMethod.Manual)
        assertEquals(IntentConfiguration(amount, listOf("card"), null, null, false), P.parseIntentConfiguration(b))
        mode.remove("captureMethod")
        assertEquals(amount.copy(captureMethod = CaptureMethod.Automatic), P.parseIntentConfiguration(b)!!.mode)
        mode.remove("amount")
        assertEquals(SetupIntentMode("usd", FutureUsage.OnSession), P.parseIntentConfiguration(b)!!.mode)
        mode.remove("setupFutureUsage")
        assertThrows(ConfigurationException::class.java) { P.parseIntentConfiguration(b) }
        mode.remove("currencyCode")
        val e = assertThrows(ConfigurationException::class.java) { P.parseIntentConfiguration(b) }
        assertEquals("You must provide a value to intentConfiguration.mode.currencyCode", e.message)
        assertThrows(ConfigurationException::class.java) { P.parseIntentConfiguration(Bundle()) }
        assertNull(P.parseIntentConfiguration(null))
    }

    @Test fun buildsConfirmParams() {
        val pm = PaymentMethodDetails()
        val bd = BillingDetails()
        val spec = PaymentMethodSpec()
        assertEquals(PaymentIntentParams("s", null, pm, bd, null), P.buildPaymentIntentParams(pm, "s", bd))
        assertEquals(PaymentMethodParams(null, null, spec, null, setOf("u"), null), P.buildPaymentMethodParams(spec, setOf("u")))
    }

    @Test fun findsEntriesByValue() {
        assertEquals(PaymentMethodType.Link, P.findPaymentMethodType("link"))
        assertEquals(CardBrand.JCB, P.findCardBrand("jcb"))
        assertEquals(AvailableField.PostalCode, P.findAvailableFieldEntry("zip"))
        assertEquals(StripeIntent.Usage.OffSession, P.findSetupFutureUsage("off_session"))
        listOf(P.findPaymentMethodType("x"), P.findCardBrand("x"), P.findAvailableFieldEntry("x"), P.findSetupFutureUsage("x"))
            .forEach(::assertNull)
    }

    @Test fun logCallsTakeTheLogLock() {
        val l = Logger()
        listOf({ P.logInfo(l, "t", "m") }, { P.logWithArgs(l, "t", "m", 1) }, { P.logMessage(l, "t", "m") }).forEach {
            val t = thread(start = false, block = it)
            synchronized(Logs.lock) {
                t.start()
                t.join(200)
                assertEquals(Thread.State.BLOCKED, t.state)
            }
            t.join()
        }
    }
}
