/*
 * Holds a rating as a percentage: the no-argument constructor sets -1, and the other constructor
 * checks that the value lies in 0 to 100. toBundle writes two entries under base-36 index keys,
 * and equals and hashCode compare only the percent.
 */
package app.mapping;

import android.os.Bundle;

import java.util.Arrays;

import playback.Guards;

public final class PercentRating extends AbstractRating {
    public static final int RATING_TYPE = 0;
    public final float percent;

    public PercentRating() {
        this.percent = -1.0f;
    }

    public static String keyForIndex(int index) {
        // Index 0 gives the key "0", 10 gives "a" and 35 gives "z".
        return Integer.toString(index, 36);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(keyForIndex(0), 1);
        bundle.putFloat(keyForIndex(1), this.percent);
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PercentRating)) {
            return false;
        }
        if (this.percent == ((PercentRating) obj).percent) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }

    public PercentRating(float percent) {
        Guards.requireArgument(percent >= 0.0f && percent <= 100.0f, "percent must be in the range of [0, 100]");
        this.percent = percent;
    }
}
