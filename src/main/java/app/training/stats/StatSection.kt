package app.training.stats

interface StatSection {
    /**
     * Declared on its own; nothing here ties size to the lists below.
     */
    val size: Int
    val completed: List<StatEntry>
    val inProgress: List<StatEntry>
    val notStarted: List<StatEntry>
}
