/*
 * Client-side binder proxy that asks the referrer service for a package's referrer bundle.
 */
package ir.dorravo.referrer.bazaar

import android.os.*

internal const val REFERRER_SERVICE = "com.farsitel.bazaar.referrerprovider.ReferrerProviderService"

internal interface ReferrerProvider : IInterface {
    fun getReferrer(packageName: String): Bundle?

    object Stub {
        class Proxy(val remote: IBinder) : ReferrerProvider {
            override fun asBinder() = remote

            override fun getReferrer(packageName: String): Bundle? {
                // The token goes first, then the package name, in the order the remote side reads
                // them.
                val data = Parcel.obtain().apply { writeInterfaceToken(REFERRER_SERVICE); writeString(packageName) }
                val reply = Parcel.obtain()
                remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)
                // Rethrows a remote exception before reading; a null marker yields a null bundle.
                reply.readException()
                return reply.readTypedObject(Bundle.CREATOR)
            }
        }
    }
}
