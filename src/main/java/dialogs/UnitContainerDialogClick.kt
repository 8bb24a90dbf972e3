package dialogs

import android.view.View
import unit2.UnitFragment

/** The unit player's "previous" button (kind 3): shows the page before the current one. */
class UnitContainerDialogClick(private val fragment: UnitFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            3 -> {
                fragment.mRemoveContentFragment()
                val pager = fragment.binding().viewPagerUnit
                pager.setCurrentItem(pager.currentItem - 1, true)
            }
        }
    }
}
