package app.rx2

import app.callbacks2.SuccessMapper
import app.callbacks2.TrackMapper
import app.mapping.CallbackDispatcher
import app.mapping.MultiCallback
import app.mapping.TaskAdapter
import app.threading.Discussion
import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionsResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.SingleDiscussionResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateResponseJson
import course.model.CourseUnit
import course.model.EventRecord
import course.model.PasswordError
import course.model.Rating
import course.model.ResponseStatus
import course.progress.Course
import data.repository.CourseListFilter
import data.repository.DiscussionListFilter
import data.repository.ServerFirstFallback
import data.repository.UnitCourseLoader
import data.repository.UnitErrorOrMapper
import data.repository.UnitFetchMapper
import data.repository.UnitFetcher
import data.repository.UnitMapLoader
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

// The repositories' steps that are merged Java classes (one untyped Function for several lambdas)
// with the types each step has in the chain that names it.

@Suppress("UNCHECKED_CAST")
private fun <R : Any> Observable<*>.flatMapStep(step: Any, delayErrors: Boolean, maxConcurrency: Int): Observable<R> =
    (this as Observable<Any>).flatMap(step as Function<Any, ObservableSource<R>>, delayErrors, maxConcurrency)

@Suppress("UNCHECKED_CAST")
private fun <R : Any> Observable<*>.mapStep(step: Any): Observable<R> =
    (this as Observable<Any>).map(step as Function<Any, R>)

/** The server's course list saved and read back as stored courses (TaskAdapter 14). */
@JvmName("flatMapCourses")
fun Observable<List<CourseJson>>.j(step: TaskAdapter, delayErrors: Boolean, maxConcurrency: Int): Observable<List<Course>> =
    flatMapStep(step, delayErrors, maxConcurrency)

/** The first stored discussion of the list, or the server's when none is stored (TaskAdapter 16). */
@JvmName("flatMapDiscussion")
fun Observable<List<Discussion>>.j(step: TaskAdapter, delayErrors: Boolean, maxConcurrency: Int): Observable<Nullable<Discussion>> =
    flatMapStep(step, delayErrors, maxConcurrency)

/** A course summary from the server; on an error, the stored course (TaskAdapter 15). */
@Suppress("UNCHECKED_CAST")
fun Observable<*>.t(fallback: TaskAdapter): Observable<Course> =
    (this as Observable<Any>).onErrorReturn(fallback as Function<Throwable, Any>) as Observable<Course>

fun Observable<List<Course>>.j(step: CourseListFilter, delayErrors: Boolean, maxConcurrency: Int): Observable<List<Course>> =
    flatMapStep(step, delayErrors, maxConcurrency)

fun Observable<List<Discussion>>.j(step: DiscussionListFilter, delayErrors: Boolean, maxConcurrency: Int): Observable<List<Discussion>> =
    flatMapStep(step, delayErrors, maxConcurrency)

/** The server's discussions saved to the store and read back (MultiCallback 19). */
fun Observable<DiscussionsResponseJson>.j(step: MultiCallback, delayErrors: Boolean, maxConcurrency: Int): Observable<List<Discussion>> =
    flatMapStep(step, delayErrors, maxConcurrency)

fun Observable<SimpleSuccessResponseJson>.j(step: SuccessMapper, delayErrors: Boolean, maxConcurrency: Int): Observable<Boolean> =
    flatMapStep(step, delayErrors, maxConcurrency)

fun Observable<CourseUnitJson>.j(step: UnitFetchMapper, delayErrors: Boolean, maxConcurrency: Int): Observable<CourseUnit> =
    flatMapStep(step, delayErrors, maxConcurrency)

fun Observable<*>.j(step: ServerFirstFallback, delayErrors: Boolean, maxConcurrency: Int): Observable<Nullable<CourseUnit>> =
    flatMapStep(step, delayErrors, maxConcurrency)

fun Observable<kotlin.Unit>.j(step: UnitFetcher, delayErrors: Boolean, maxConcurrency: Int): Observable<Any> =
    flatMapStep(step, delayErrors, maxConcurrency)

fun Observable<*>.j(step: UnitErrorOrMapper, delayErrors: Boolean, maxConcurrency: Int): Observable<Map<String, UnitUpdateResponseJson>> =
    flatMapStep(step, delayErrors, maxConcurrency)

fun Observable<Map<String, UnitUpdateResponseJson>>.j(step: UnitMapLoader, delayErrors: Boolean, maxConcurrency: Int): Observable<Map<String, ResponseStatus>> =
    flatMapStep(step, delayErrors, maxConcurrency)

fun Observable<Nullable<PasswordError>>.j(step: UnitCourseLoader, delayErrors: Boolean, maxConcurrency: Int): Observable<CourseUnit> =
    flatMapStep(step, delayErrors, maxConcurrency)

fun Observable<List<UnitViewedUpdateResponseJson>>.j(step: CallbackDispatcher, delayErrors: Boolean, maxConcurrency: Int): Observable<List<Rating>> =
    flatMapStep(step, delayErrors, maxConcurrency)

/** The stored unit the server's answer was saved as (TrackMapper). */
fun mapped(source: Observable<Unit>, step: TrackMapper): Observable<Nullable<CourseUnit>> = source.mapStep(step)

/** The posted topic's answer as its success flag and new id (CallbackDispatcher 16). */
fun mapped(source: Observable<SingleDiscussionResponseJson>, step: CallbackDispatcher): Observable<Pair<Boolean, Int>> =
    source.mapStep(step)

/** On an error, the viewed updates are kept for later and the stream goes on (UnitErrorOrMapper 0). */
@Suppress("UNCHECKED_CAST")
fun resumedOnError(source: Observable<List<EventRecord>>, fallback: UnitErrorOrMapper): Observable<List<EventRecord>> =
    source.onErrorResumeNext(fallback as Function<Throwable, ObservableSource<List<EventRecord>>>)

/** The discussions as they are (StepDispatcher 14). */
@Suppress("UNCHECKED_CAST")
fun Observable<List<Discussion>>.n(step: app.mapping.StepDispatcher): Observable<List<Discussion>> = mapStep(step)
