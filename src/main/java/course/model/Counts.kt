package course.model

/**
 * A stored prerequisite as the Realm copy (ModelMapper.toGroupJson) and the unit rules read it:
 * score, label and weight, each nullable.
 */
interface Counts {
    val score: Int?
    val label: String?
    val weight: Int?
}
