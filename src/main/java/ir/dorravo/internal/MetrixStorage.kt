/*
 * Wraps the private metrix SharedPreferences as nullable string storage, and keeps one background
 * thread that runs submitted blocks serially in submission order.
 */
package ir.dorravo.internal

import android.content.Context
import java.util.concurrent.Executors

class MetrixStorage(context: Context) {
    private val preferences = context.getSharedPreferences("metrix", Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * A null value removes the key; apply updates memory at once and writes to disk later.
     */
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()
}

private val cpuThread = Executors.newSingleThreadExecutor()

fun cpuExecutor(block: () -> Unit) = cpuThread.execute(block)
