/*
 * Exposes referrer dependencies through ReferrerComponent. Context and storage come from the
 * component in ComponentHolder, so that holder must be assigned before any method here runs. The
 * referrer is built once over a storage source and cached in ReferrerHolder, and that source is
 * cached in StorageReferrerHolder. The lifecycle and capturer come from their own providers.
 */
package ir.dorravo.referrer.component

import android.content.Context
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.referrer.Referrer
import ir.dorravo.referrer.ReferrerCapturer
import ir.dorravo.referrer.ReferrerCapturerHolder
import ir.dorravo.referrer.ReferrerHolder
import ir.dorravo.referrer.StorageReferrerHolder
import ir.dorravo.referrer.StorageReferrerSource
import ir.dorravo.referrer.di.ReferrerComponent
import ir.dorravo.referrer.internal.ReferrerLifecycle
import ir.dorravo.referrer.lifecycle.ReferrerLifecycleProvider

class ReferrerComponentImpl : ReferrerComponent {

    override fun context(): Context =
        ComponentHolder.metrixInternalComponent.context()

    override fun metrixStorage(): MetrixStorage =
        ComponentHolder.metrixInternalComponent.metrixStorage()

    // Lazily creates the shared storage source and referrer on first access
    override fun referrer(): Referrer {
        return ReferrerHolder.instance ?: run {
            // The value of this inner expression is discarded; it runs only to fill
            // StorageReferrerHolder when it is empty.
            StorageReferrerHolder.instance ?: run {
                StorageReferrerSource(ComponentHolder.metrixInternalComponent.metrixStorage()).also {
                    StorageReferrerHolder.instance = it
                }
            }
            // The !! holds because the step above assigns StorageReferrerHolder.instance whenever
            // it was null.
            Referrer(StorageReferrerHolder.instance!!)
        }
            .also {
                ReferrerHolder.instance = it
            }
    }

    override fun referrerLifecycle(): ReferrerLifecycle = ReferrerLifecycleProvider.get()

    override fun referrerCapturer(): ReferrerCapturer = ReferrerCapturerHolder.get()

    companion object
}
