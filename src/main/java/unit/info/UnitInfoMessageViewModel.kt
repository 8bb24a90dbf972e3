/*
 * Keeps the info unit's HTML message; State parses it to Spanned once, when created, in compact
 * mode.
 */
package unit.info

import android.text.Spanned
import androidx.core.text.HtmlCompat
import app.timer.CountdownController

class UnitInfoMessageViewModel : CountdownController() {
    var state = State("")

    data class State(val messageHtml :String, val spanned : Spanned = HtmlCompat.fromHtml(messageHtml, HtmlCompat.FROM_HTML_MODE_COMPACT))
}
