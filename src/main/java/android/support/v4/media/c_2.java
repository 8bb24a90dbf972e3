// R8's name for the outlined start of a string concatenation: a StringBuilder holding the first part.
package android.support.v4.media;

public final class c_2 {
    private c_2() {
    }

    public static StringBuilder k(String first) {
        return new StringBuilder(first);
    }
}
