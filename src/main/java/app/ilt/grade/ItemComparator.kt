/*
 * Orders lesson items by ascending sortOrder, with the comparison done by compareValues.
 */
package app.ilt.grade

import course.model.LessonItem
import java.util.Comparator

class ItemComparator<T> : Comparator<LessonItem> {
    override fun compare(p1: LessonItem, p2: LessonItem): Int {
        return compareValues(p1.sortOrder(), p2.sortOrder())
    }
}
