// R8's outlined string concatenation as the merged classes call it: the three parts joined in order.
package c0;

public final class f_2 {
    private f_2() {
    }

    public static String j(String first, String second, String third) {
        return first + second + third;
    }
}
