/*
 * Holds a playback speed and pitch, both required to be greater than 0, along with a cached speed
 * in thousandths. It can be written to a Bundle, and instances are compared by exact value.
 */
package app.mapping;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class PlaybackParameters implements Bundleable {

    public static final PlaybackParameters UNITY = new PlaybackParameters(1f, 1f);

    public final float speed;

    public final float pitch;

    public final int speedThousandths;

    public PlaybackParameters(float speed, float pitch) {
        // NaN also fails these checks, because NaN > 0 is false.
        Assertions.checkArgument(speed > 0);
        Assertions.checkArgument(pitch > 0);
        this.speed = speed;
        this.pitch = pitch;
        // Rounded to the nearest thousandth: 1.5f gives 1500, and 0.0015f gives 2.
        speedThousandths = Math.round(speed * 1000f);
    }

    public static String intToKey(int field) {
        // Keys 0 and 1 give "0" and "1".
        return Integer.toString(field, Character.MAX_RADIX);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putFloat(intToKey(0), speed);
        bundle.putFloat(intToKey(1), pitch);
        return bundle;
    }

    public PlaybackParameters withSpeed(float speed) {
        return new PlaybackParameters(speed, pitch);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PlaybackParameters other = (PlaybackParameters) obj;
        // Exact float comparison. speedThousandths is not compared because it is derived from
        // speed.
        return speed == other.speed && pitch == other.pitch;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Raw bits agree with == here, because the constructor rules out NaN and both signs of
        // zero.
        result = 31 * result + Float.floatToRawIntBits(speed);
        result = 31 * result + Float.floatToRawIntBits(pitch);
        return result;
    }

    @Override
    public String toString() {
        // Prints two decimal places with invariant formatting, so 1.0 gives "speed=1.00".
        return Util.formatInvariant("PlaybackParameters(speed=%.2f, pitch=%.2f)", speed, pitch);
    }
}
