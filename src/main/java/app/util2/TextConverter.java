package app.util2;

/**
 * The text a question's Base64 field encodes, as the gaps page (app.mapping.MultiCallback2 7) hands it to the
 * gap parser: the same decoding the other question pages do with decodeBase64.
 */
public final class TextConverter {
    private TextConverter() {
    }

    /** The UTF-8 text [encoded] stands for; empty when it is not valid Base64. */
    public static String convert(String encoded) {
        return Base64Utils.INSTANCE.decodeBase64(encoded);
    }
}
