/*
 * Creates one ReferrerLifecycle on the first get() and returns that same instance afterwards,
 * unless instance is assigned directly.
 */
package ir.dorravo.referrer.lifecycle

import ir.dorravo.internal.utils.common.di.Provider
import ir.dorravo.referrer.internal.ReferrerLifecycle

internal object ReferrerLifecycleProvider : Provider<ReferrerLifecycle> {
    lateinit var instance: ReferrerLifecycle

    override fun get(): ReferrerLifecycle {
        if (!::instance.isInitialized) {
            instance = ReferrerLifecycle()
        }
        return instance
    }
}
