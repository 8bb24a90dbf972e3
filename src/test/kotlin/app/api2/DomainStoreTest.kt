/*
 * Checks that DomainStore builds the API address from a typed domain and an optional branch, and
 * that it keeps both in a KeyValueStore backed by shared preferences. The address is read after
 * each change. At the end it is read again from a fresh DomainStore on the same store.
 */
package app.api2

import android.content.Context
import app.config.ApiConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.KeyValueStore

/** The stored domain and branch, and the API address built from them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DomainStoreTest {

    /**
     * A single preferences file named test backs every DomainStore built here, so the second store
     * reads back what the first one wrote.
     */
    private val store = KeyValueStore(RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE))

    @Test
    fun theBranchPrefixesTheDomainsFirstTwoLabelsOrReplacesItWhenItIsAnAddress() {
        System.setProperty("app.server.scheme", "http://")
        DomainStore(ApiConfig(), store).apply {
            setDomain(" HTTPS://Acme.Example.com/login ")
            assertEquals("http://acme.example.com/api/v2mobile/", getApiUrl())
            // Worked case: branch eu with domain acme.example.com keeps the first two labels,
            // acme.example, and prefixes them with eu-.
            setBaseUrl("eu")
            assertEquals("http://eu-acme.example/api/v2mobile/", getApiUrl())
            // A branch that is a full address replaces the domain, port included.
            setBaseUrl("http://127.0.0.1:8080")
            assertEquals("http://127.0.0.1:8080/api/v2mobile/", getApiUrl())
            setBaseUrl("eu")
        }
        // a later start reads the domain and branch that were kept
        assertEquals("http://eu-acme.example/api/v2mobile/", DomainStore(ApiConfig(), store).getApiUrl())
    }
}
