/*
 * Abstracts where the referrer bundle comes from; null means none was obtained.
 */
package ir.dorravo.referrer.store.bazaar

import android.os.Bundle

internal interface ReferrerProviderSource {
    fun getReferrerBundle(): Bundle?
}
