/*
 * Static helpers for reply screens: integer arrays built by ArrayUtils.sequence, a builder append
 * helper, and lookups from numeric codes to constant names.
 */
package app.assignment.reply;

import app.util.ArrayUtils;

public final class ReplyStateUtils {

    public static int[] createFourSlotArray() {
        return ArrayUtils.sequence(4);
    }

    public static int[] createFourSlotArrayAlt() {
        return ArrayUtils.sequence(4);
    }

    /**
     * Returns a separate array of the same length holding the same values, so callers can change
     * it without touching the array sequence returned.
     */
    public static int[] copyThreeSlotArray() {
        int[] source = ArrayUtils.sequence(3);
        int[] copy = new int[source.length];
        System.arraycopy(source, 0, copy, 0, source.length);
        return copy;
    }

    public static int[] createThreeSlotArray() {
        return ArrayUtils.sequence(3);
    }

    /**
     * Changes the passed builder, so two calls with "a" and ',' return "a," and then "a,a,".
     */
    public static String appendAndBuild(StringBuilder builder, String value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }

    /**
     * Codes 1 to 4 map to names, and any other code, such as 0, yields the literal text "null"
     * rather than a null reference.
     */
    public static String replyTypeName(int type) {
        switch (type) {
            case 1:
                return "NONE";
            case 2:
                return "INSTRUCTOR_REPLY";
            case 3:
                return "USER_REPLY";
            case 4:
                return "CAMERA_MENU";
            default:
                return "null";
        }
    }

    public static String meteringName(int type) {
        switch (type) {
            case 1:
                return "UNMETERED";
            case 2:
                return "METERED";
            default:
                return "null";
        }
    }


}
