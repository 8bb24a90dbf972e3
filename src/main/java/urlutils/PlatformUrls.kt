package urlutils

import java.net.MalformedURLException
import java.net.URL

/** The address as a URL, or null when it is not one. */
fun String.toPlatformUrl(): URL? = try {
    URL(this)
} catch (e: MalformedURLException) {
    null
}
