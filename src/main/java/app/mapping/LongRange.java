/*
 * Immutable pair of non-negative longs compared by value; the constructor rejects a negative field
 * through ExoPlayer's argument check.
 */
package app.mapping;

import com.google.android.exoplayer2.util.Assertions;

public final class LongRange {
    public static final LongRange ZERO = new LongRange(0L, 0L);
    public final long first;
    public final long second;

    // Further preset instances are built but not kept.
    static {
        new LongRange(Long.MAX_VALUE, Long.MAX_VALUE);
        new LongRange(Long.MAX_VALUE, 0L);
        new LongRange(0L, Long.MAX_VALUE);
    }

    /**
     * checkArgument throws IllegalArgumentException for a negative first or second, so no instance
     * holds one.
     */
    public LongRange(long first, long second) {
        Assertions.checkArgument(first >= 0);
        Assertions.checkArgument(second >= 0);
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LongRange.class != obj.getClass()) {
            return false;
        }
        LongRange longRange = (LongRange) obj;
        return this.first == longRange.first && this.second == longRange.second;
    }

    @Override
    public int hashCode() {
        // The casts keep only the low 32 bits: first 4294967296 and first 0 with equal second
        // share a hash, which equals still tells apart.
        return (((int) this.first) * 31) + ((int) this.second);
    }
}
