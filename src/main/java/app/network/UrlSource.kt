/*
 * Builds URLs from two ints for a host, with start and stop calls around use.
 */
package app.network

import java.net.MalformedURLException
import java.net.URL

interface UrlSource {
    @Throws(MalformedURLException::class)
    fun buildUrl(first: Int, second: Int): URL

    fun getHost(): String

    fun start()

    fun stop()
}
