/*
 * Contract the course list uses to build access-denied dialogs: the message text, an optional
 * status code and the prerequisite unit names.
 */
package app.access

import course.model.AccessState
import course.model.Counts

interface UnitAccessStatusHelper {
  fun getStatusMessage(accessState: AccessState): String
  fun formatUnitNames(units: List<List<Counts>>): String
  fun getStatusCode(accessState: AccessState): Int?
}
