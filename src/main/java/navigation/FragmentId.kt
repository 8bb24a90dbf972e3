/*
 * Identifies a fragment descriptor by a string name.
 */
package navigation

interface FragmentId {
    val name: String
}
