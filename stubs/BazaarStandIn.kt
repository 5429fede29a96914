// Stand-in for the Bazaar app, a host: answers getReferrer with the asking app's referrer.
package ir.dorravo.stubs

import android.app.Application
import android.content.*
import android.os.*
import ir.dorravo.referrer.bazaar.REFERRER_SERVICE
import org.robolectric.Shadows.shadowOf

class BazaarStandIn(val referrers: Map<String, String>) : Binder() {
    /**
     * Every code is answered as getReferrer; Binder's own onTransact returns false for unknown
     * codes.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = true.also {
        data.enforceInterface(REFERRER_SERVICE)
        reply!!.writeNoException()
        reply.writeTypedObject(referrers[data.readString()]?.let { Bundle().apply { putString("referrer", it) } }, 0)
    }

    fun install(app: Application, packageName: String) = ComponentName(packageName, "Service").let {
        shadowOf(app.packageManager).addServiceIfNotPresent(it)
        shadowOf(app.packageManager).addIntentFilterForService(it, IntentFilter(REFERRER_SERVICE))
        shadowOf(app).setComponentNameAndServiceForBindService(it, this)
    }
}
