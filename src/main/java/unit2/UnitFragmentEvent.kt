package unit2

import io.reactivex.rxjava3.subjects.PublishSubject

/** What a unit page reports about itself. */
sealed class UnitFragmentEvent {
    /** The page's state: whether its unit is loaded, and whether an answer is being sent. */
    data class StateUpdate(val isLoaded: Boolean, val isSubmitting: Boolean) : UnitFragmentEvent()
}

/** Hands [event] to the subject's subscribers. */
fun <T : Any> PublishSubject<T>.post(event: T) = onNext(event)

/** The unit page the player's course loads update. */
typealias CourseUnitFragment = UnitContainerFragment

/** The page's unit, as the player sets it after a reload. */
var UnitContainerViewModel.unit: course.model.Course?
    get() = state.unit
    set(value) {
        state.unit = value
    }

/** Reloads the content of the unit page shown. */
class RefreshUnitPageAction(private val page: UnitContainerFragment) : () -> Unit {
    override fun invoke() = page.refreshContent()
}
