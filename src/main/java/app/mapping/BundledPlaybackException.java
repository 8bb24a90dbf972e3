/*
 * Carries a playback error through an Android Bundle and back. toBundle writes the error code,
 * timestamp and message, plus the cause's class name and message when a cause exists, each under a
 * base-36 key built from a small integer. The Bundle constructor reads the same keys and rebuilds
 * the cause by reflection through createCause. A missing code reads back as 1000, and a missing
 * timestamp reads back as the current elapsed realtime.
 */
package app.mapping;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.exoplayer2.Bundleable;

import java.lang.reflect.InvocationTargetException;

public class BundledPlaybackException extends Exception implements Bundleable {

    public final int errorCode;

    public final long timestampMs;

    public BundledPlaybackException(Bundle bundle) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The message comes from key 2, and the cause is rebuilt from the class name at key 3 and
        // its message at key 4.
        super(bundle.getString(intToKey(2)), createCause(bundle.getString(intToKey(3)), bundle.getString(intToKey(4))));
        errorCode = bundle.getInt(intToKey(0), 1000);
        // The default is taken when this object is built, not when the Bundle was written.
        timestampMs = bundle.getLong(intToKey(1), SystemClock.elapsedRealtime());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Throwable createCause(String causeClassName, String causeMessage) {
        if (TextUtils.isEmpty(causeClassName)) {
            return null;
        }
        try {
            // Passing true runs the class's static initializers, and the class is resolved through
            // this class's loader.
            Class<?> causeClass = Class.forName(causeClassName, true, BundledPlaybackException.class.getClassLoader());
            if (Throwable.class.isAssignableFrom(causeClass)) {
                Class<? extends Throwable> subclass = (Class) causeClass;
                // This needs a public constructor that takes a single String. Any failure here,
                // such as an unknown class, no such constructor or a throwing constructor, is
                // swallowed and falls to the RemoteException below.
                Throwable cause = subclass.getConstructor(String.class).newInstance(causeMessage);
                if (cause != null) {
                    return cause;
                }
            }
        } catch (Throwable ignored) {
            // Fall through.
        }
        // Reached when the class is not a Throwable or could not be built. The message is kept,
        // but the original type is lost.
        return new RemoteException(causeMessage);
    }

    public BundledPlaybackException(String message, Throwable cause, int errorCode, long timestampMs) {
        super(message, cause);
        this.errorCode = errorCode;
        this.timestampMs = timestampMs;
    }

    /**
     * Base 36 keeps keys short: 0 to 9 give "0" to "9", and 10 would give "a".
     */
    public static String intToKey(int i) {
        return Integer.toString(i, 36);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(intToKey(0), errorCode);
        bundle.putLong(intToKey(1), timestampMs);
        bundle.putString(intToKey(2), getMessage());
        Throwable cause = getCause();
        // Keys 3 and 4 are written only with a cause, which matches createCause returning null
        // when the name is absent.
        if (cause != null) {
            bundle.putString(intToKey(3), cause.getClass().getName());
            bundle.putString(intToKey(4), cause.getMessage());
        }
        return bundle;
    }
}
