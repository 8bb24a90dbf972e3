package app.training.stats

interface StatEntry {
    val name: StatKind
    /**
     * value and average may be null even when count is present.
     */
    val value: Double?
    val count: Int
    val average: Double?
    val valueType: ValueType
}
