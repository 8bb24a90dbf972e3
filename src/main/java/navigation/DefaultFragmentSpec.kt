/*
 * Adds a position and a visibility flag, visible by default, to a base descriptor.
 */
package navigation

import androidx.fragment.app.Fragment

class DefaultFragmentSpec(
        id: FragmentId,
        fragmentFactory: () -> Fragment,
        override val position: Int,
        override val isVisible: Boolean = true
) : BaseFragmentDescriptor(id, fragmentFactory), FragmentSpec
