package app.enums;

/** An enum constant's position, by which a `when` table over its enum is indexed. */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(Enum<?> constant) {
        return constant.ordinal();
    }
}
