package app.course.model

interface EventInfo {
    val timestamp: Long
    /**
     * Map keys are unique, so a repeated attribute name keeps one value.
     */
    val attributes: Map<String, String>
}
