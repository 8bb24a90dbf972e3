package androidx.appcompat.widget;

/** R8's outlined StringBuilder start: prefix, number, suffix. */
public final class u0_2 {
    private u0_2() {
    }

    public static StringBuilder j(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
