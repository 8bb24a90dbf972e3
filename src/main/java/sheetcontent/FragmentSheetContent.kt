package sheetcontent

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.BottomSheet
import extensions.findActivity

/**
 * A sheet that shows a fragment, made by [createFragment] when the sheet is attached (no fragment,
 * an empty sheet). The fragment is added under the tag "FragmentContentTag" and removed on detach.
 */
class FragmentSheetContent(context: Context, val createFragment: () -> Fragment?) : BottomSheet.BottomSheetContent {

    override val view: View = FrameLayout(context).apply { id = View.generateViewId() }

    private var fragment: Fragment? = null

    private val fragmentManager
        get() = (view.context.findActivity() as? FragmentActivity)?.supportFragmentManager

    override fun onAttach(bottomSheet: BottomSheet) {
        val manager = fragmentManager ?: return
        val created = createFragment() ?: return
        fragment = created
        manager.beginTransaction().replace(view.id, created, "FragmentContentTag").commitAllowingStateLoss()
    }

    override fun onDetach(bottomSheet: BottomSheet) {
        val current = fragment ?: return
        fragment = null
        if (current.isAdded) fragmentManager?.beginTransaction()?.remove(current)?.commitAllowingStateLoss()
    }
}
