// R8's outlined StringBuilder appends as the merged classes call it: the two parts appended, then the whole text.
package a1;

public final class c_2 {
    private c_2() {
    }

    public static String h(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
