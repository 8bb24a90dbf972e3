/*
 * Names a fragment by id and supplies a factory that builds it.
 */
package navigation

import androidx.fragment.app.Fragment

interface FragmentDescriptor {
    val fragmentFactory: () -> Fragment
    val id: FragmentId
}
