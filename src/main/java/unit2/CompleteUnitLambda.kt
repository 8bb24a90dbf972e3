/*
 * Turns a completion request into a stream of completion results, choosing the path by the current
 * unit's action type. The current unit is looked up in the view model's unit cache. Checkbox,
 * automatic, time and browse units go to the completion service, and question units submit the
 * request's answer against the unit's first question. Every other type completes at once. Paths
 * that cannot complete emit a stream holding None instead of failing.
 */
package unit2

import app.rx2.j
import app.rx2.n
import answering.AnswerContext
import answers.AnswerResultMapper
import unit2.SingleUnitViewModel.UnitLoadRequest as CompletionInfo
import unit2.SingleUnitViewModel.UnitCompletionResult as CompletionResult
import options.None
import options.Some
import results.CompletionInfoMapper
import streams.Stream
import streams.StreamFactory
import unitquestions.UnitQuestions
import course.model.ActionType as UnitType

class CompleteUnitLambda(val viewModel: CoursePlayerViewModel) : (CompletionInfo) -> Stream<out CompletionResult> {

    override fun invoke(info: CompletionInfo): Stream<out CompletionResult> {

        // The unit is picked by the state's unitId rather than info.unitId, and the first match in
        // unitCache is used.
        val currentUnit = viewModel.state.unitCache.firstOrNull { it.id == viewModel.state.unitId }

        if (currentUnit != null) {

            return when (currentUnit.actionType) {

                // These four types are completed through the completion service for info.unitId;
                // its reply is mapped by CompletionInfoMapper and failures go to
                // AutoCompletionErrorHandler.
                UnitType.checkbox,
                UnitType.automatic,
                UnitType.time,
                UnitType.browse -> {

                    StreamFactory.create(
                        viewModel.completionService.complete(Stream(Some(info.unitId), x2.g_2.m))
                            .n(CompletionInfoMapper(info, 5)),
                        AutoCompletionErrorHandler.instance
                    )
                }

                UnitType.question -> {

                    // If unit requires a question to be answered in order to be completed, get the first question it contains.
                    val firstQuestion = UnitQuestions.questionsOf(currentUnit)?.let { um.o_2.O0(it) }

                    // A null question list and a null first-question selection both end here.
                    if (firstQuestion == null) {

                        viewModel.logger.logError("Unit requires to answer a question to complete, but contains no questions!")

                        Stream(None, x2.g_2.m)

                    } else {

                        // ...if there is an answer to the question, submit it for evaluation.
                        info.answer?.let { answer ->

                            StreamFactory.create(
                                viewModel.repository.submitAnswer(answer, firstQuestion, AnswerContext.UNIT_COMPLETION)
                                    .j(AnswerResultMapper(info, viewModel, 1), false, Int.MAX_VALUE),
                                AnswerCompletionErrorHandler.instance
                            )

                        } ?: run {

                            viewModel.logger.logError("Unit requires to answer a question to complete, but no answers were provided!")

                            Stream(None, x2.g_2.m)
                        }
                    }
                }


                else -> {

                    // Any other unit type counts as completed right away.
                    Stream(
                        Some(CompletionResult(info, true)),
                        x2.g_2.m
                    )
                }
            }

        } else {

            // Without a cached unit matching the state's unitId, nothing is completed and None is
            // emitted.
            return Stream(None, x2.g_2.m)
        }
    }
}
