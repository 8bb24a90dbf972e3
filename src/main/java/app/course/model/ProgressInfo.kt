package app.course.model

interface ProgressInfo {
    val level: Int
    /**
     * Null until the upload has finished.
     */
    val data: ScoreInfo?
    /**
     * Nullable, so callers must treat null separately from false.
     */
    val enabled: Boolean?
}
