/*
 * Generic supplier whose get returns a T on demand for dependency wiring.
 */
package ir.dorravo.internal.utils.common.di

interface Provider<T> {
    fun get(): T
}
