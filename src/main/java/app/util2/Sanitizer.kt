package app.util2

interface Sanitizer {
    /**
     * Returns a String for every input; it cannot signal failure with null.
     */
    fun sanitize(text: String): String
}
