package unit2

/** Submits the shown question's answer for the unit player (see AnswerSubmitAction). */
internal typealias ContentActionListener = AnswerSubmitAction

/** The question's submit action. */
fun app.question.view.QuestionView.setActionListener(listener: () -> Unit) = setOnSubmitListener(listener)

// The steps of the player's streams (UnitFragment.onViewCreated) under the names it gives them.

/** Reloads the course for a resume (emits its units). */
typealias UnitLoadFunction = UnitCompletionTrigger

/** Completes the current unit for a completion request. */
typealias CompleteUnitFunction = CompleteUnitLambda

/** The loaded units → the player's course, when it has one. */
typealias LoadedUnitsFunction = AdapterResultWrapper

val LoadedUnitsFilter = HasValuePredicate.instance

val LoadedUnitsMapper = CourseExtractor.instance

/** The course and its units, as CourseLoadedHandler takes them. */
val LoadedStateCombiner = CourseUnitsPairFactory.instance

/** The loaded units → the position of the opened unit (-1 when it is not among them). */
typealias ExitCheckFunction = UnitIndexFinder

val ExitCheckFilter = IsValidIndexPredicate

/** Moves the pager to the opened unit's position. */
typealias UnitExitHandler = PageSelectedHandler

/** Keeps whether the current unit is completed. */
typealias ProgressFunction = CompletionFlagSetter

/** Completes the unit when the submit button's morph ends, then hides the bar's button. */
typealias SubmitMorphEndAction = HideSubmitButtonAction
