/*
 * Read-only section contract: id, position, unit summaries, completion counts.
 */
package model.section

interface CourseSection {
  fun sectionId(): Int?
  fun position(): Int?
  fun units(): List<UnitSummary>
  fun completedUnits(): Int?
  fun totalUnits(): Int?
}
