/*
 * Supplies a bare FrameLayout whose view id is containerId, so child fragments can be added into
 * it by that id.
 */
package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class ContainerFragment : Fragment() {
    val containerId = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(requireContext()).apply {
        id = containerId
    }
}
