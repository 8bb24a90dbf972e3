/*
 * Ties a RecyclerView's adapter to a lifecycle: the adapter is detached when the lifecycle moves
 * to DESTROYED and reattached on RESUMED. Both objects are held weakly, so the observer keeps
 * neither alive, and every event is ignored once the RecyclerView is collected.
 */
package com.ixnolor.android.core.application.util.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import ph.BaseFragmentAdapter

class FragmentStateAdapterLifecycleObserver(
    private val recyclerViewRef: WeakReference<RecyclerView>,
    private val adapterRef: WeakReference<BaseFragmentAdapter>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val recyclerView = recyclerViewRef.get() ?: return
        when (event.targetState) {
            Lifecycle.State.DESTROYED -> recyclerView.adapter = null
            Lifecycle.State.RESUMED -> {
                val adapter = adapterRef.get() ?: return
                // Skips reassignment when the same adapter is already attached, e.g. on each
                // RESUMED after the first.
                if (recyclerView.adapter != adapter) {
                    recyclerView.adapter = adapter
                }
            }
            else -> {
            }
        }
    }
}
