/*
 * Holds the state of the recipient screen that its handlers share: the draft, navigation,
 * schedulers, the repository and the activity and error trackers.
 */
package app.brivilix

import app.mapping.Draft
import navigation.FragmentNavigator
import app.auth2.ActivityRepository
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.scheduling.SchedulerProvider
import app.ui2.TaskViewModel
import com.jakewharton.rxrelay3.PublishRelay

class RecipientsViewModel(
    val router: FragmentNavigator,
    val schedulers: SchedulerProvider,
    val useCase: ActivityRepository
) : TaskViewModel() {

    /**
     * Starts empty, with a mutable recipient list that RecipientAddedHandler adds to.
     */
    var draft: Draft = Draft("", "", null, ArrayList())

    /** Emits Unit each time a recipient was added to the draft. */
    val refreshSignal: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Counts running searches and feeds the fragment's loading indicator.
     */
    val selectedState = CounterObservable()
    val contactState = ErrorSubject()

}
