/*
 * Turns a viewer item into primary and secondary UnitFragment values.
 */
package app.bridge2

import app.fileviewer.ViewerState
import app.timer.UnitFragment

interface ContentMapper {
    fun mapPrimary(state: ViewerState.Item): UnitFragment
    fun mapSecondary(state: ViewerState.Item): UnitFragment
}
