/*
 * Holds a volatile capture flag so writes on one thread reach pollers.
 */
package ir.dorravo.referrer.internal

class ReferrerLifecycle {
    @Volatile var isReferrerCaptured = false
}
