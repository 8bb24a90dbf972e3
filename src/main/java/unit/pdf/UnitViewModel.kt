/*
 * Keeps the PDF unit's state across fragment pauses: which file, the last page shown, and the
 * scroll offset.
 */
package unit.pdf

import app.timer.CountdownController

class UnitViewModel : CountdownController() {
  val state = State()

  data class State(
    var unitInfo: UnitInfo? = null,
    var isRendering: Boolean = true,
    var page: Int = 0,
    var positionOffset: Float = 0f,
    var error: Throwable? = null
  )

  data class UnitInfo(
    var pdfPath: String
  )
}
