package listeners

import android.view.View
import app.ui2.BaseFragment

/** A screen's toolbar back button (kind 2, the course details screen's): the screen handles it as a back press. */
class FragmentActionListener(private val fragment: BaseFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.onBackPressed()
    }
}
