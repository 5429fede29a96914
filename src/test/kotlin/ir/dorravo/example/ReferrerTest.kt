/*
 * Tests of the capture flow; JUnit builds a fresh instance per test, so init clears the holders
 * and the flag each time.
 */
package ir.dorravo.example

import ir.dorravo.referrer.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ReferrerTest : ReferrerExample() {
    init {
        ReferrerHolder.instance = null
        StorageReferrerHolder.instance = null
        ReferrerCapturerHolder.instance = null
        component.referrerLifecycle().isReferrerCaptured = false
    }

    @Test
    fun capturesThisAppsReferrerIntoStorage() {
        assertEquals("utm=a", capture("utm=a"))
        assertTrue(component.referrerLifecycle().isReferrerCaptured)
        // The connection callback unbinds after storing, leaving exactly one unbound connection.
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
        assertSame(component.referrer(), component.referrer())
        assertEquals("utm=a", StorageReferrerSource(component.metrixStorage()).referrer)
    }

    @Test
    fun bindsBazaarAlone() {
        // Called before any service is installed; the later service under other.store must not be
        // bound, so capture waits its full three seconds.
        component.referrerCapturer().capture()
        assertNull(capture("utm=a", "other.store"))
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
        assertFalse(component.referrerLifecycle().isReferrerCaptured)
    }
}
