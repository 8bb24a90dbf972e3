/*
 * Checks AppUtils' host helpers with example.com as the source domain: turning typed input into a
 * host, matching hosts against the domain, and deciding whether a bare name may be put in front of
 * a host.
 */
package app.util4

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppUtilsTest {

    @Test
    fun normalisesWhatTheUserTypedToAHost() {
        // Scheme, path, query, upper case and surrounding spaces are all removed, leaving the bare
        // host.
        assertEquals("acme.example.com", AppUtils.normalizeBaseUrl("example.com", "  https://Acme.Example.com/login?x=1 "))
        assertEquals("acme", AppUtils.normalizeBaseUrl("example.com", "ACME"))
        // A trailing dot is dropped.
        assertEquals("acme.example.com", AppUtils.normalizeBaseUrl("example.com", "acme.example.com."))
    }

    @Test
    fun matchesOnlyHostsUnderTheSource() {
        assertTrue(AppUtils.matchesBaseUrl("example.com", "http://acme.example.com/"))
        assertTrue(AppUtils.matchesBaseUrl("example.com", "example.com"))
        assertFalse(AppUtils.matchesBaseUrl("example.com", "acme"))
        // "badexample.com" ends with the same text but is not a subdomain, so a match is decided
        // by whole labels and not by string suffix.
        assertFalse(AppUtils.matchesBaseUrl("example.com", "badexample.com"))
    }

    @Test
    fun aBareNameGoesInFrontOfADomainNotOfANumericAddress() {
        assertTrue(AppUtils.takesDomainLabels("www.lms-portal.example"))
        assertTrue(AppUtils.takesDomainLabels("localhost:8080"))
        // A numeric address takes no name in front, with or without a port, and neither does an
        // empty string.
        assertFalse(AppUtils.takesDomainLabels("127.0.0.1:8080"))
        assertFalse(AppUtils.takesDomainLabels(""))
    }
}
