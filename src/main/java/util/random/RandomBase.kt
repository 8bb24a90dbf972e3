package util.random

import java.util.Random

/**
 * Every draw comes from random, so a subclass chooses which Random instance serves each call.
 */
abstract class RandomBase : RandomSource() {
    /** The implementation of [Random] that all functions delegate to. */
    abstract val random: Random

    // Upper bitCount bits of a random int; 0 when bitCount is 0.
    override fun nextBits(bitCount: Int): Int = (random.nextInt() ushr (32 - bitCount)) and ((-bitCount) shr 31)

    override fun nextInt(): Int {
        return random.nextInt()
    }

    override fun nextLong(): Long {
        return random.nextLong()
    }
}
