package course.model

/**
 * Passing and failing counts are separate lists; duration and isShuffled may be null.
 */
interface TestSettings {
    fun isShuffled(): Boolean?
    fun passingCounts(): List<Counts>
    fun failingCounts(): List<Counts>
    fun duration(): Int?
    fun completionRule(): CompletionRule
    fun testScope(): TestScope
    fun targets(): List<Identified>
    fun identified(): List<Identified>
}
