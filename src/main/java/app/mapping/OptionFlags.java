/*
 * Holds an optional boolean flag and writes it to a Bundle under base-36 string keys, recording
 * whether a value was specified at all. The no-argument constructor leaves it unspecified, and the
 * boolean one marks it specified.
 */
package app.mapping;

import android.os.Bundle;

import java.util.Arrays;

public final class OptionFlags extends x1.c2_2 {
    public static final int FIELD_TYPE;
    public final boolean flag;
    public final boolean isSpecified;

    static {
        FIELD_TYPE = 0;
    }

    public OptionFlags() {
        this.isSpecified = false;
        this.flag = false;
    }

    /**
     * Radix 36 maps 0, 1 and 2 to "0", "1" and "2", and 10 would give "a".
     */
    public static String toKey(int i) {
        return Integer.toString(i, 36);
    }

    @Override
    public Bundle a() {
        Bundle bundle = new Bundle();
        // Key 0 always carries the constant 3, ahead of the two flag entries.
        bundle.putInt(toKey(0), 3);
        bundle.putBoolean(toKey(1), this.isSpecified);
        bundle.putBoolean(toKey(2), this.flag);
        return bundle;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (!(obj instanceof OptionFlags)) {
            return false;
        }
        OptionFlags optionFlags = (OptionFlags) obj;
        return this.flag == optionFlags.flag && this.isSpecified == optionFlags.isSpecified;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.isSpecified), Boolean.valueOf(this.flag)});
    }

    public OptionFlags(boolean z) {
        this.isSpecified = true;
        this.flag = z;
    }
}
