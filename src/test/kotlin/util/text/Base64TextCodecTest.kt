/*
 * Checks three things: reverse writes Base64 of UTF-8 that java.util.Base64 reads, translate reads
 * that back and gives empty text for input that is not Base64, and sanitize strips control
 * characters and unpaired surrogates.
 */
package util.text

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64

/** The text encoding the app shares with the server stand-in: Base64 of UTF-8, as the stand-in's JDK reads and writes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class Base64TextCodecTest {
    private val codec = Base64TextCodec()

    @Test
    fun encodedTextIsBase64OfItsUtf8AndDecodesBack() {
        val text = "Réponse: «Paris» – 東京 \uD83D\uDE00\nsecond line"
        val encoded = codec.reverse(text)
        assertEquals(text, String(Base64.getMimeDecoder().decode(encoded), Charsets.UTF_8))
        assertEquals(text, codec.translate(Base64.getEncoder().encodeToString(text.toByteArray(Charsets.UTF_8))))
        assertEquals(text, codec.translate(encoded))
    }

    @Test
    fun textThatIsNotBase64DecodesToNothing() {
        assertEquals("", codec.translate("abcde"))
    }

    @Test
    fun sanitizingDropsControlCharactersAndLoneSurrogatesButKeepsLines() {
        // NUL and BEL go; tab, CR and LF stay; the emoji pair stays; the lone high surrogate
        // before d and the trailing lone low surrogate go.
        assertEquals("a\tb\r\nc\uD83D\uDE00d", codec.sanitize("a\u0000\tb\r\n\u0007c\uD83D\uDE00\uD83Dd\uDE00"))
    }
}
