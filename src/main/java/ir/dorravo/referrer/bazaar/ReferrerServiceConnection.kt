package ir.dorravo.referrer.bazaar

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.referrer.store.bazaar.ReferrerProviderSource

private val BAZAAR_PKG_NAME = "com.farsitel.bazaar"

internal class ReferrerServiceConnection(
    val context: Context,
    private val onConnected: () -> Unit,
) : ReferrerProviderSource, ServiceConnection {
    private var service: ReferrerProvider? = null

    /**
     * True only when packageName is exactly the Bazaar package and className is non-null;
     * className's value is not checked.
     */
    fun isBazaarPackage(packageName: String?, className: String?) =
        BAZAAR_PKG_NAME == packageName && className != null

    /**
     * Takes the first match when several services resolve, or returns null when none do.
     */
    fun resolveService(serviceIntent: Intent) = context.packageManager.queryIntentServices(serviceIntent, 0)
        .let { if (it.isNotEmpty()) it.first() else null }

    /**
     * Stays null until a connection is made and after a disconnect, so callers must handle null.
     */
    override fun getReferrerBundle() = service?.getReferrer(context.packageName)

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // The service is assigned before onConnected runs, so the callback can already read the
        // referrer.
        cpuExecutor {
            // Use the local interface when the binder is in-process, otherwise wrap it in a proxy
            service = binder?.run {
                val iInterface = queryLocalInterface(REFERRER_SERVICE)
                if (iInterface is ReferrerProvider) iInterface else ReferrerProvider.Stub.Proxy(this)
            }
            onConnected()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Cleared on the same executor that sets it on connect.
        cpuExecutor { service = null }
    }
}
