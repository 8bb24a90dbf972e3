package app.util2

interface Sanitizer {
    /**
     * Returns a String for every input; it cannot signal failure with null.
     */
    fun sanitize(text: String): String

    /** The text as a quoted JSON string, to be written into a page's script (a SCORM launcher's suspend data). */
    fun escape(text: String): String = org.json.JSONObject.quote(text)
}
