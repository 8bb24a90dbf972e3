package ph

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixnolor.android.core.application.util.adapter.FragmentStateAdapterLifecycleObserver
import java.lang.ref.WeakReference

/**
 * A pager adapter bound to a fragment's view: the pager lets go of it when the view is destroyed
 * and takes it back when the view resumes.
 */
abstract class BaseFragmentAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        fragment.viewLifecycleOwner.lifecycle.addObserver(
            FragmentStateAdapterLifecycleObserver(WeakReference(recyclerView), WeakReference(this))
        )
    }
}
