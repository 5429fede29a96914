/*
 * Dependency graph for referrer capture: the context and storage it needs, the stored referrer,
 * the capture flag and the capturer that sets both.
 */
package ir.dorravo.referrer.di

import android.content.Context
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.referrer.*
import ir.dorravo.referrer.internal.ReferrerLifecycle

interface ReferrerComponent {
    fun context(): Context
    fun metrixStorage(): MetrixStorage
    fun referrer(): Referrer
    fun referrerLifecycle(): ReferrerLifecycle
    fun referrerCapturer(): ReferrerCapturer
}
