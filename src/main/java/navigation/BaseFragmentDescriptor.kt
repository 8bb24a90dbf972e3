/*
 * Pairs a fragment id with a factory that creates its fragment.
 */
package navigation

import androidx.fragment.app.Fragment

open class BaseFragmentDescriptor(
        override val id: FragmentId,
        override val fragmentFactory: () -> Fragment
) : FragmentDescriptor
