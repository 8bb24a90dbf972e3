package discussion

import android.view.View
import unit2.UnitFragment

/** The unit player's top-left button (kind 6): leaves the player as the back key does. */
class UnitSheetClick(private val fragment: UnitFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            6 -> fragment.onBackPressed()
        }
    }
}
