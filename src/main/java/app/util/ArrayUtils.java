package app.util;

/**
 * The int codes of a Kotlin enum kept as plain ints: sequence(n) gives the codes 1 to n in order, one
 * per constant (ReplyStateUtils names codes 1 to 4 of its four-slot array).
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static int[] sequence(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
