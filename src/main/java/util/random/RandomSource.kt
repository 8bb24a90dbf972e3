/*
 * Base for random number sources. Subclasses supply raw bits, ints and longs, and the shared range
 * methods turn these into uniform values in [from, until). When the span is a power of two, the
 * range methods take just enough bits. Otherwise they use rejection sampling, and when the span
 * overflows they redraw whole values until one lands in range. DEFAULT is a serializable wrapper
 * that forwards every call to a platform-chosen implementation.
 */
package util.random

import java.io.Serializable
import platform.PlatformSupport

/**
 * A source of pseudo-random values.
 */
public abstract class RandomSource {

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    /**
     * Throws IllegalArgumentException when until <= from. For example, from 10 and until 18 give
     * size 8, a power of two, so nextBits(3) yields 0..7 and the result is 10..17.
     */
    open fun nextInt(from: Int, until: Int): Int {
        require(until > from) { boundsErrorMessage(from, until) }
        val size = until - from
        when {
            // size is negative only when until - from overflows Int. Int.MIN_VALUE, a span of
            // exactly 2^31, still takes this branch and the power-of-two path through
            // nextBits(31).
            size > 0 || size == Int.MIN_VALUE -> {
                if ((size and -size) == size) {
                    val bits = size.countTrailingZeroBits()
                    val nextInt = this.nextBits(bits)
                    return from + nextInt
                }
                while (true) {
                    // The shift keeps rawBits non-negative. rawBits - rawOffset is the start of
                    // its block of size values, and adding size - 1 goes negative only for the
                    // final incomplete block. Rejecting that block keeps every offset equally
                    // likely.
                    val rawBits = (nextInt() ushr 1)
                    val rawOffset = rawBits % size
                    if (rawBits - rawOffset + (size - 1) >= 0)
                        return from + rawOffset
                }
            }
            else -> {
                // The span exceeds 2^31 here, so more than half of all ints fall in range and each
                // draw succeeds more often than not.
                while (true) {
                    val rawInt = nextInt()
                    if (rawInt in (from..<until))
                        return rawInt
                }
            }
        }
    }

    abstract fun nextLong(): Long

    /**
     * Same contract for Long bounds. A negative duration, from overflow or a span of exactly 2^63,
     * falls through to the plain retry loop.
     */
    open fun nextLong(from: Long, until: Long): Long {
        require(until > from) { boundsErrorMessage(from, until) }
        val duration = until - from
        when {
            duration > 0 -> {
                if ((duration and -duration) == duration) {
                    // Power of two: take the needed bits from the low or high 32-bit half.
                    val lo = duration.toInt()
                    val hi = (duration ushr 32).toInt()
                    // Example: duration 16 uses nextBits(4), and 2^32 gives hi 1 and one masked
                    // nextInt. Duration 2^40 gives lo 0 and hi 256, so nextBits(8) shifted up by
                    // 32 bits supplies the top of the offset and a full nextInt supplies the low
                    // 32 bits.
                    val offset = when {
                        lo != 0 -> nextBits(lo.countTrailingZeroBits()).toLong() and 0xFFFFFFFFL
                        hi == 1 -> nextInt().toLong() and 0xFFFFFFFFL
                        else -> (nextBits(hi.countTrailingZeroBits()).toLong() shl 32) + (nextInt().toLong() and 0xFFFFFFFFL)
                    }
                    return from + offset
                } else {
                    while (true) {
                        // Applies the same block-rejection test as the Int version to non-negative
                        // 63-bit values.
                        val rawLong = nextLong() ushr 1
                        val rawOffset = rawLong % duration
                        if (rawLong - rawOffset + (duration - 1L) >= 0L) {
                            return from + rawOffset
                        }
                    }
                }
            }
            else -> {
                while (true) {
                    val rawLong = nextLong()
                    if (rawLong in (from..<until))
                        return rawLong
                }
            }
        }
    }

    /**
     * Forwards every call to the companion's implementation, including the range methods, so that
     * implementation's own overrides of them are used.
     */
    class SerializedRandom : RandomSource(), Serializable {
        override fun nextBits(bitCount: Int): Int = implementation.nextBits(bitCount)

        override fun nextInt(): Int = implementation.nextInt()
        override fun nextInt(from: Int, until: Int): Int = implementation.nextInt(from, until)

        override fun nextLong(): Long = implementation.nextLong()

        override fun nextLong(from: Long, until: Long): Long = implementation.nextLong(from, until)

    }

    companion object {
        /**
         * Chosen once by the platform support when the companion is initialized.
         */
        val implementation: RandomSource = PlatformSupport.current.defaultRandom()

        /**
         * Instance that delegates every call to [implementation].
         */
        val DEFAULT: RandomSource = SerializedRandom()
    }
}
