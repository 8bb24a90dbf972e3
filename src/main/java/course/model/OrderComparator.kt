/*
 * Sorts lessons by ascending order(); a null order counts as 0, so those lessons sort with any
 * that have order 0.
 */
package course.model

import java.util.Comparator

class OrderComparator<T> : Comparator<Lesson> {
    override fun compare(o1: Lesson, o2: Lesson): Int {
        val a: Int = o1.order() ?: 0
        val b: Int = o2.order() ?: 0
        return compareValues(a, b)
    }
}
