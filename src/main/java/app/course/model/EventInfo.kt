package app.course.model

interface EventInfo {
    val timestamp: Long
    /**
     * Map keys are unique, so a repeated attribute name keeps one value.
     */
    val attributes: Map<String, String>

    /** The largest file the server takes for an attachment, in bytes (ProfileCallbackDispatcher kind 6 checks the file before it goes). */
    val maxFileSize: Long

    /** The attachment types the server takes: file extension to MIME type; a file's MIME type must be one of the values. */
    val allowedTypes: Map<String, String>
}
