/*
 * Walks a ViewGroup's children by index and re-reads childCount on each check. remove deletes the
 * last returned child and steps the index back, so the next child is not skipped.
 */
package view.children

import android.view.View
import android.view.ViewGroup

class ChildrenIterator(private val group: ViewGroup) : MutableIterator<View> {
    private var index = 0

    override fun hasNext() = index < group.childCount

    override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        group.removeViewAt(--index)
    }
}
