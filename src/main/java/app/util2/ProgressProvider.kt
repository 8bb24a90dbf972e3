/*
 * Streams progress as Float values derived from a course and its assignment list, over two
 * separate observables.
 */
package app.util2

import io.reactivex.rxjava3.core.Observable
import model.section.Assignment
import model.section.CourseProgress

interface ProgressProvider {
    fun observeProgress(course: CourseProgress, items: List<Assignment>): Observable<Float>
    fun observeStatus(course: CourseProgress, items: List<Assignment>): Observable<Float>
}
