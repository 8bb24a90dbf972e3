/*
 * Gives each thread its own java.util.Random, created lazily on first use, so that calls through
 * RandomBase from different threads never share an instance.
 */
package util.random

import java.util.Random

class PerThreadRandom: RandomBase() {
    // One Random instance per thread.
    private val storage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
    override val random: Random get() = storage.get()
}
