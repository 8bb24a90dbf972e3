/*
 * Round-trips a map through JsonProvider built on Moshi, and checks that unparsable text yields
 * null instead of throwing.
 */
package app.json

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class JsonProviderTest {
    private val json = JsonProvider(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build())

    @Test
    fun readsMapsBackAndGivesNullForBrokenText() {
        val text = json.toJson(linkedMapOf("a" to "b", "n" to listOf(1, 2)))

        // Moshi reads untyped JSON numbers as Double, so 1 and 2 come back as 1.0 and 2.0.
        assertEquals(mapOf("a" to "b", "n" to listOf(1.0, 2.0)), json.fromJson(text, Map::class.java))
        assertNull(json.fromJson("{not json", Map::class.java))
    }
}
