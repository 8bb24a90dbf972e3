/*
 * Holds one course unit's display state, built from a Course. It also keeps the value before the
 * latest update of locked, completed and passed, so callers can compare old and new values.
 * Equality and hash use unitId alone.
 */
package app.unit

import app.content.ContentTypes
import app.download.DownloadSession
import course.model.Course
import course.model.CompletionStatus
import course.model.ContentType

class UnitState() {
  @JvmField
  var unitId: Int = -1

  @JvmField
  var mandatory = false

  @JvmField
  var title: String = ""

  @JvmField
  var result: DownloadSession? = null

  @JvmField
  var status: ContentType = ContentType.unknown

  @JvmField
  var attemptStatus: CompletionStatus = CompletionStatus.not_attempted

  @JvmField
  var locked = false

  @JvmField
  var previousLocked: Boolean? = null

  @JvmField
  var completed = false

  @JvmField
  var previousCompleted = false

  @JvmField
  var passed: Boolean? = false

  @JvmField
  var previousPassed: Boolean? = null

  /**
   * Returns false for anything that is not a UnitState; two states left at the default id -1
   * compare equal.
   */
  override fun equals(other: Any?): Boolean {
    return unitId == (other as? UnitState)?.unitId ?: return false
  }

  override fun hashCode(): Int {
    return unitId
  }

  /**
   * setLocked runs while previousLocked is still null, so previousLocked takes the same value; the
   * last assignment sets it to locked again.
   */
  constructor(unit: Course) : this() {
    unitId = unit.id
    mandatory = unit.isMandatory() ?: false
    title = unit.name ?: ""
    setLocked(ContentTypes.isNavigationLocked(unit))
    status = ContentTypes.getContentType(unit)
    attemptStatus = unit.getAttemptStatus() ?: CompletionStatus.not_attempted
    previousLocked = locked
  }

  // The first update records the new value as the previous one; later updates record the old value.
  fun setPassed(value: Boolean?) {
    previousPassed = if (previousPassed == null) value else passed
    passed = value
  }

  /**
   * previousCompleted always takes the old value, which starts false; for example,
   * setCompleted(true) on a new state leaves previousCompleted false.
   */
  fun setCompleted(value: Boolean) {
    previousCompleted = completed
    completed = value
  }

  fun setLocked(value: Boolean) {
    previousLocked = if (previousLocked == null) value else locked
    locked = value
  }
}
