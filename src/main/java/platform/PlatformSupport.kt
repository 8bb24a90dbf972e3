package platform

import util.random.PerThreadRandom
import util.random.RandomSource

/** What this platform (the JVM) supplies to the util copies: its default random source. */
class PlatformSupport {
    fun defaultRandom(): RandomSource = PerThreadRandom()

    companion object {
        @JvmField
        val current = PlatformSupport()
    }
}
