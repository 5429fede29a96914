/*
 * Robolectric base test that drives one referrer capture end to end: the init block points
 * ComponentHolder at the test application, and capture registers BazaarStandIn as the referrer
 * service under a store package, runs the capturer and returns what ended up in storage.
 */
package ir.dorravo.example

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.di.MetrixInternalComponent
import ir.dorravo.referrer.component.*
import ir.dorravo.stubs.BazaarStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
open class ReferrerExample {
    val app = RuntimeEnvironment.getApplication()
    val component = ReferrerComponentImpl()

    init {
        ComponentHolder.metrixInternalComponent = object : MetrixInternalComponent {
            override fun context() = app
            override fun metrixStorage() = MetrixStorage(app)
        }
    }

    fun capture(referrer: String, store: String = "com.farsitel.bazaar") = run {
        BazaarStandIn(mapOf(app.packageName to referrer, "other.app" to "x")).install(app, store)
        component.referrerCapturer().capture()
        idleMainLooper()
        // Polls for up to 300 × 10 ms, about three seconds; once the flag is set, the remaining
        // iterations skip the sleep.
        repeat(300) { if (!component.referrerLifecycle().isReferrerCaptured) Thread.sleep(10) }
        component.referrer().value
    }

    @Test
    fun run() = println("referrer: " + capture(System.getProperty("referrer", "none")))
}
