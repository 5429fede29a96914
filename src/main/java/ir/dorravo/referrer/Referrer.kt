/*
 * Persists the install referrer and fills it from a store service: Referrer.value reads and writes
 * MetrixStorage through StorageReferrerSource, and ReferrerCapturer binds the service and stores
 * its reply.
 */
package ir.dorravo.referrer

import android.content.*
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.referrer.bazaar.*
import ir.dorravo.referrer.component.ReferrerComponentImpl
import ir.dorravo.referrer.internal.ReferrerLifecycle

class StorageReferrerSource(private val storage: MetrixStorage) {
    var referrer: String?
        get() = storage.getString("bazaar_referrer")
        set(value) = storage.putString("bazaar_referrer", value)
}

class Referrer(source: StorageReferrerSource) {
    var value by source::referrer
}

class ReferrerCapturer(private val context: Context, referrer: Referrer, lifecycle: ReferrerLifecycle) {
    /**
     * The callback stores the bundle's referrer, or null if it is absent, which clears the saved
     * key, and then unbinds. The flag is set last, so a poller that sees it also finds the value.
     */
    private val connection: ReferrerServiceConnection = ReferrerServiceConnection(context) {
        referrer.value = connection.getReferrerBundle()?.getString("referrer")
        context.unbindService(connection)
        lifecycle.isReferrerCaptured = true
    }

    fun capture() {
        // Binds only when a service resolves and isBazaarPackage accepts its package and class;
        // otherwise nothing happens and the flag stays false.
        connection.resolveService(Intent(REFERRER_SERVICE))?.serviceInfo?.run {
            if (connection.isBazaarPackage(packageName, name))
                context.bindService(Intent().setClassName(packageName, name), connection, Context.BIND_AUTO_CREATE)
        }
    }
}

internal object ReferrerHolder { var instance: Referrer? = null }

internal object StorageReferrerHolder { var instance: StorageReferrerSource? = null }

internal object ReferrerCapturerHolder {
    var instance: ReferrerCapturer? = null

    fun get() = instance ?: ReferrerComponentImpl().run { ReferrerCapturer(context(), referrer(), referrerLifecycle()) }
        .also { instance = it }
}
