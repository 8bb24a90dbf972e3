package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import util.random.RandomBase

/**
 * A random source backed by the JDK's ThreadLocalRandom of the calling thread.
 */
class DefaultRandomSource : RandomBase() {
    override val random: Random
        get() = ThreadLocalRandom.current()
}
