/*
 * Iterates a ViewGroup's children lazily and creates a fresh iterator on each pass.
 */
package view.children

import android.view.View
import android.view.ViewGroup

class ChildrenIterable(private val group: ViewGroup) : Sequence<View> {

    override fun iterator(): Iterator<View> = ChildrenIterator(group)
}
