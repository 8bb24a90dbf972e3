package course.model

/**
 * The unit rules of a course as the JSON mapping reads them (mode, prerequisites, completion and
 * score rules with their units). The rule names are the stored enum names.
 */
interface UnitRules {
    fun getMode(): Boolean?
    fun getPrerequisites(): List<Prerequisite>?
    fun getCoursePrerequisites(): List<Prerequisite>?
    fun getCompletionRule(): String?
    fun getCompletionPercentage(): Int?
    fun getCompletionUnits(): List<TerseUnit>?
    fun getScoreRule(): String?
    fun getScoreUnits(): List<TerseUnit>?
}
