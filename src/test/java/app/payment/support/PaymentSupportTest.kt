/*
 * Tests PaymentSupport's instance helpers and its companion's parsers, builders, lookups and log
 * helpers under Robolectric. Module loading runs against static loader state, which reset clears
 * before each test, and against a fake binder whose replies determine the expected versions. Codec
 * creation uses a shadow that counts releases in the top-level released counter.
 */
package app.payment.support

import adapter.*
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.graphics.SurfaceTexture
import android.media.*
import android.os.*
import android.util.Log
import android.view.*
import androidx.cardview.widget.*
import auth.*
import callback.*
import cardview.*
import codec.*
import com.google.android.gms.dynamite.DynamiteModule.DynamiteLoaderClassLoader as V2
import com.stripe.android.model.StripeIntent.Usage
import errors.*
import loader.*
import logging.*
import media.*
import model.*
import options.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig
import org.robolectric.shadows.ShadowMediaCodec.addDecoder
import sheet.*
import wrapper.*
import java.nio.ByteBuffer
import app.payment.support.PaymentSupport.Companion as P

/**
 * Top-level so that the shadow, which Robolectric instantiates, can reach it; it is not reset
 * between tests.
 */
var released = 0

@Implements(MediaCodec::class) class ReleaseCounter : ShadowMediaCodec() {
  @Implementation protected fun native_release() { released++ }
}

@RunWith(RobolectricTestRunner::class)
class PaymentSupportTest {
  val ctx = RuntimeEnvironment.getApplication()
  val s = PaymentSupport()

  /**
   * Read by the fake binder on each code-6 transaction, so a test changes the binder's answer by
   * assigning it.
   */
  var version = 1

  fun load() = s.loadDynamiteModule(ctx, LoadOptions()).run { listOf(remoteVersion, localVersion, selection) }
  fun install(name: String = "com.google.android.gms", v: Long = 0) =
    shadowOf(ctx.packageManager).installPackage(PackageInfo().apply { packageName = name; longVersionCode = v })

  @Before fun reset() {
    ModuleLoader.v2Loaded = null
    V2.sClassLoader = null
    // Code 7 gets a cursor whose single row is (9, "/l"), code 6 gets version, and every other
    // code gets ten times itself. A reply of 30 therefore traces back to code 3.
    ModuleLoader.loader = object : Binder() {
      override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == 7) reply!!.writeStrongBinder(ObjectWrapper(MatrixCursor(arrayOf("v", "l")).apply { addRow(arrayOf<Any>(9, "/l")) }))
        else reply!!.writeInt(if (code == 6) version else code * 10)
        return true
      }
    }
  }

  @Test fun buildsDisplayModeBundle() =
    assertEquals(0, s.buildDisplayModeBundle().getInt("androidx.browser.trusted.displaymode.KEY_ID", 1))

  @Config(shadows = [ReleaseCounter::class])
  @Test fun createsCodec() {
    var flags = -1
    addDecoder("c", CodecConfig(9, 9, object : CodecConfig.Codec {
      override fun process(i: ByteBuffer, o: ByteBuffer) {}
      override fun onConfigured(f: MediaFormat, s: Surface?, c: MediaCrypto?, fl: Int) {
        flags = fl
        check(f.containsKey("ok"))
      }
    }))
    val cb = object : CodecCallback {}
    val ok = MediaFormat().apply { setInteger("ok", 1) }
    fun make(low: Boolean, f: MediaFormat = ok, sf: Surface? = null) =
      s.createCodecInstance(CodecSetup(CodecInfo("c", low), f, sf, null, cb)) as CodecWrapper to flags
    // Flags are 0 when low is false, 8 when it is true with no surface, and 0 again when a surface
    // is given.
    assertEquals(0, make(false).second)
    val (w, f) = make(true)
    assertEquals(8, f)
    assertSame(cb, w.callback)
    assertTrue(w.codec.dequeueInputBuffer(0) >= 0)
    assertEquals(0, make(true, sf = Surface(SurfaceTexture(0))).second)
    assertEquals(0, released)
    // A format without "ok" fails the check in onConfigured. The IllegalStateException reaches the
    // caller and the codec is released once.
    assertThrows(IllegalStateException::class.java) { make(true, MediaFormat()) }
    assertEquals(1, released)
  }

  @Test fun removesAccessToken() {
    TokenStore.tokens["t"] = "x"
    s.removeAccessToken("t")
    assertEquals("ACCESS_TOKEN_REMOVED", TokenStore.tokens["t"])
  }

  @Test fun loadsLocalVersionOrNone() {
    assertEquals(listOf(0, 0, 0), load())
    install(ModuleLoader.MODULE, 4)
    // With the module package at version 4 and no remote answer, the load reports remote 0, local
    // 4 and selection -1.
    assertEquals(listOf(0, 4, -1), load())
  }

  @Test fun loadsRemoteVersionThroughV2() {
    install()
    val cl = object : ClassLoader() {}
    ClassLoaderProvider.classLoader = cl
    // Remote version 9 matches the value in the fake binder's cursor, and the provider's class
    // loader is installed as the static class loader.
    assertEquals(listOf(9, 0, 1), load())
    assertSame(cl, V2.sClassLoader)
    ModuleLoader.v2Loaded = null
    assertEquals(listOf(9, 0, 1), load())
  }

  @Test fun loadsRemoteVersionThroughIDynamite() {
    install()
    ModuleLoader.v2Loaded = false
    // With v2Loaded false, versions 1 and 2 take the binder replies 30 and 50, from codes 3 and 5.
    // Version 3 reads the cursor, which the cache then holds.
    assertEquals(30, load()[0])
    version = 2
    assertEquals(50, load()[0])
    version = 3
    val h = CursorHolder().also(ModuleLoader.cursorCache::set)
    assertEquals(9, load()[0])
    assertEquals(9, h.cursor!!.getInt(0))
    // A cursor placed in the cache is read instead of asking the binder again, giving 7.
    h.cursor = MatrixCursor(arrayOf("v")).apply { addRow(arrayOf(7)); moveToFirst() }
    assertEquals(7, load()[0])
  }

  @Test fun updatesCardPadding() {
    val card = CardView(ctx)
    val d = RoundRectDrawable(2f, 4f).apply { setBounds(0, 0, 100, 100) }
    val h = CardViewHolder(d, card)
    fun pad(r: Float) = s.updateCardPadding(h, r).let {
      listOf(card.paddingLeft, card.paddingTop, card.paddingRight, card.paddingBottom, d.cardBounds.right)
    }
    assertEquals(listOf(0, 0, 0, 0, 0f), pad(2f))
    card.useCompatPadding = true
    // With compat padding and radius 10, the padding is 7 horizontally and 9 vertically, and the
    // drawable's right bound shrinks from 100 to 93.07107. Turning compat padding off restores
    // zero padding and the full width.
    assertEquals(listOf(7, 9, 7, 9, 93.07107f), pad(10f))
    card.useCompatPadding = false
    assertEquals(listOf(0, 0, 0, 0, 100f), pad(10f))
  }

  @Test fun parsesCustomerConfig() {
    fun pc(vararg p: Pair<String, String>) = P.parseCustomerConfig(Bundle().apply { p.forEach { putString(it.first, it.second) } })
    val id = "customerId" to "c"
    val key = "customerEphemeralKeySecret" to "k"
    val secret = "customerSessionClientSecret" to "s"
    // A customer id with a session secret gives an empty ephemeral key, and with a key it gives
    // that key. A key and secret without an id throw, while a lone secret gives null.
    assertEquals(CustomerConfiguration("c", "", CustomerSessionClientSecret("s")), pc(id, secret))
    assertEquals(CustomerConfiguration("c", "k", CustomerEphemeralKey("k")), pc(id, key))
    assertThrows(ConfigurationException::class.java) { pc(key, secret) }
    assertNull(pc(secret))
  }

  @Test fun parsesIntentConfiguration() {
    val mode = Bundle().apply {
      putString("currencyCode", "usd"); putInt("amount", 5)
      putString("setupFutureUsage", "OnSession"); putString("captureMethod", "Manual")
    }
    val b = Bundle().apply { putBundle("mode", mode); putStringArrayList("paymentMethodTypes", arrayListOf("card")) }
    fun pi(x: Bundle? = b) = P.parseIntentConfiguration(x)
    fun fails(x: Bundle = b) = assertThrows(ConfigurationException::class.java) { pi(x) }.message
    val amount = AmountIntentMode(5, "usd", FutureUsage.OnSession, CaptureMethod.Manual)
    assertEquals(IntentConfiguration(amount, listOf("card"), null, null, false), pi())
    mode.remove("captureMethod")
    // A missing capture method defaults to Automatic, and a missing amount gives a setup mode.
    // With neither amount nor future usage, parsing fails.
    assertEquals(amount.copy(captureMethod = CaptureMethod.Automatic), pi()!!.mode)
    mode.remove("amount")
    assertEquals(SetupIntentMode("usd", FutureUsage.OnSession), pi()!!.mode)
    mode.remove("setupFutureUsage")
    fails()
    mode.remove("currencyCode")
    assertEquals("You must provide a value to intentConfiguration.mode.currencyCode", fails())
    fails(Bundle())
    // A null bundle gives null, unlike an empty one, which throws.
    assertNull(pi(null))
  }

  @Test fun buildsConfirmParams() {
    val (pm, bd, sp) = Triple(PaymentMethodDetails(), BillingDetails(), PaymentMethodSpec())
    assertEquals(PaymentIntentParams("s", null, pm, bd, null), P.buildPaymentIntentParams(pm, "s", bd))
    assertEquals(PaymentMethodParams(null, null, sp, null, setOf("u"), null), P.buildPaymentMethodParams(sp, setOf("u")))
  }

  @Test fun findsEntriesByValue() {
    fun f(a: String, b: String, c: String, d: String) =
      listOf(P.findPaymentMethodType(a), P.findCardBrand(b), P.findAvailableFieldEntry(c), P.findSetupFutureUsage(d))
    assertEquals(listOf(PaymentMethodType.Link, CardBrand.JCB, AvailableField.PostalCode, Usage.OffSession), f("link", "jcb", "zip", "off_session"))
    // Each lookup matches by string value and gives null when nothing matches.
    assertEquals(listOf(null, null, null, null), f("x", "x", "x", "x"))
  }

  @Test fun logCallsWriteTheirMessageAtInfo() {
    val l = Logger()
    P.logInfo(l, "PaymentSheet", "Sheet opened")
    P.logMessage(l, "PaymentSheet", "Card added")
    P.logWithArgs(l, "PaymentSheet", "Loaded %d of %s", 3, "methods")
    // A null message writes nothing, so only three lines reach the tag, all at INFO.
    P.logWithArgs(l, "PaymentSheet", null, 1)
    val logs = ShadowLog.getLogsForTag("PaymentSheet")
    assertEquals(listOf("Sheet opened", "Card added", "Loaded 3 of methods"), logs.map { it.msg })
    assertEquals(listOf(Log.INFO, Log.INFO, Log.INFO), logs.map { it.type })
  }
}
