package ph

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.core.application.util.adapter.RecyclerViewAdapterLifecycleObserver
import java.lang.ref.WeakReference

/**
 * A list adapter bound to a fragment's view: the list lets go of it when the view is destroyed and
 * takes it back when the view resumes.
 */
abstract class BaseListAdapter<VH : RecyclerView.ViewHolder>(private val fragment: Fragment) : RecyclerView.Adapter<VH>() {
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        @Suppress("UNCHECKED_CAST")
        fragment.viewLifecycleOwner.lifecycle.addObserver(
            RecyclerViewAdapterLifecycleObserver(WeakReference(recyclerView), WeakReference(this as BaseListAdapter<RecyclerView.ViewHolder>))
        )
    }
}
