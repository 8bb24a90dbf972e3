/*
 * Holds the navigator and repository that the recipient screen uses, plus the subjects the
 * fragment uses to track search activity and errors.
 */
package recipients

import app.auth2.TestRepository
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.ui2.TaskViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import navigation.FragmentNavigator

class BriviLixViewModel(val router: FragmentNavigator, val useCase: TestRepository) : TaskViewModel() {




	val recipientSubject: PublishSubject<Unit> =
		PublishSubject.create()
	val searchSubject: CounterObservable = CounterObservable()
	val resultsLoader: ErrorSubject = ErrorSubject()






}
