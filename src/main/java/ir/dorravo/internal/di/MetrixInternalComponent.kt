/*
 * Supplies the application context and its storage to the rest of the library.
 */
package ir.dorravo.internal.di

import android.content.Context
import ir.dorravo.internal.MetrixStorage

interface MetrixInternalComponent {
    fun context(): Context
    fun metrixStorage(): MetrixStorage
}
