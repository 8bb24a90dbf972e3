/*
 * Extends a fragment descriptor with a position and a visibility flag.
 */
package navigation

interface FragmentSpec : FragmentDescriptor {
    val position: Int
    val isVisible: Boolean
}
