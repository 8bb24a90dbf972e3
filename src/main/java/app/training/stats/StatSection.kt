package app.training.stats

interface StatSection {
    /**
     * Declared on its own; nothing here ties count to the lists below.
     */
    val count: Int
    val systemOverview: List<StatEntry>
    val week: List<StatEntry>
    val today: List<StatEntry>
}
