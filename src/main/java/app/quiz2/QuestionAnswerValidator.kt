/*
 * Grades a user's answer set against the stored data of a question and returns a one-item
 * Observable<Boolean> that tells whether the answer is correct. startDownload stores the question
 * in currentQuestion first, and then switches on its type, and every branch reads that field. The
 * Match branch gets its result from a content-index search, and every other branch emits a value
 * computed on the spot. A missing answer set or question type grades false, Random always grades
 * false and LikertScale always grades true.
 */
package app.quiz2

import app.download.DownloadKind
import app.download.DownloadStarter
import app.util2.Logger2
import app.util2.decodeBase64
import app.util2.extractGroup
import course.model.AnswerSet
import course.model.QuestionType
import course.model.Unit
import io.reactivex.rxjava3.core.Observable
import model.content.ContentIndex

class QuestionAnswerValidator(
    private val log: Logger2,
    private val fillGapsHelperFactory: ContentIndex.ContentIndexProvider
) : DownloadStarter {
    /**
     * Holds the question of the most recent startDownload call and is overwritten on each call
     * before any branch reads it.
     */
    private lateinit var currentQuestion: Unit
    override fun startDownload(question: Unit, context: DownloadKind, answerSet: AnswerSet?): Observable<Boolean> {
        // Without an answer there is nothing to grade: it is not correct.
        val answers = answerSet ?: return Observable.just(false)
        this.currentQuestion = question
        val questionType = question.questionType ?: return Observable.just(false)
        return when (questionType) {
            // Counts as checked any entry whose value is "on", ignoring case. The answer is
            // correct only if every option marked on in the correct set was checked and no checked
            // option is left over. For example, checked {a, b} against correct {a} leaves b, so
            // the result is false.
            QuestionType.MultipleOne -> {
                var allQuestionsEmpty: Boolean
                val userAnswers = mutableListOf<String>()
                for (entry in answers.entries) {
                    if (entry.value.lowercase() == "on") {
                        userAnswers.add(entry.key)
                    }
                }
                // With no correct set, the answer is correct only when nothing was checked.
                val correctAnswers = this.currentQuestion.correctAnswerSet?.entries ?: emptyList()
                var answerMissing = false
                for (entry in correctAnswers) {
                    if (entry.value.lowercase() == "on") {
                        val index = userAnswers.indexOf(entry.key)
                        if (index <= -1) {
                            answerMissing = true
                            break
                        } else {
                            // Removing each matched key means a user key can satisfy only one
                            // correct entry.
                            userAnswers.removeAt(index)
                        }
                    }
                }
                allQuestionsEmpty = !answerMissing && userAnswers.size == 0
                Observable.just(allQuestionsEmpty)
            }

            // Each reference response adds its position to the score when its presence in the
            // answer matches its isCorrect flag. The answer passes once the score reaches
            // maxPoints. With maxPoints 3, "cat" (2, correct) and "dog" (1, incorrect), the answer
            // "The cat" scores 2 + 1 = 3 and passes.
            QuestionType.ExtendedFreeText -> {
                var score = 0
                val observable: Observable<Boolean>
                val correctResponses = this.currentQuestion.answerSet?.entries
                if (correctResponses?.isNotEmpty() == true) {
                    // Only the value of the first user entry is graded.
                    val userAnswer = answers.entries.firstOrNull()?.value
                    val maxPoints = this.currentQuestion.policy?.maxPoints()
                    if (userAnswer != null && maxPoints != null) {
                        for (response in correctResponses) {
                            val responseText = response.text
                            val responseScore = response.position
                            val isCorrectAnswer = response.isCorrect
                            if (responseText != null && responseScore != null && isCorrectAnswer != null) {
                                // Escaping makes the response text match literally, and the \b
                                // anchors make a word match only a whole word, so "cat" does not
                                // match "category". Case is ignored.
                                val contains = userAnswer.extractGroup(
                                    "\\b${Regex.escape(responseText)}\\b",
                                    flags = setOf(RegexOption.IGNORE_CASE)
                                ) != null
                                if (isCorrectAnswer && contains || !isCorrectAnswer && !contains) {
                                    score += responseScore
                                }
                            } else {
                                // A response with any field missing adds nothing, and grading goes
                                // on with the rest.
                                print("****** ERROR: When validating user answer - question data is missing.")
                            }
                        }
                        observable = Observable.just(maxPoints <= score)
                    } else {
                        print("****** ERROR: When validating user answer - question data is missing.")
                        observable = Observable.just(false)
                    }
                } else {
                    // When there are no reference responses, any answer is accepted.
                    observable = Observable.just(true)
                }
                observable
            }

            // Grades exactly as ExtendedFreeText does: word-bounded, case-insensitive matching
            // summed against maxPoints.
            QuestionType.FreeText -> {
                var score = 0
                val observable: Observable<Boolean>
                val correctResponses = this.currentQuestion.answerSet?.entries
                if (correctResponses?.isNotEmpty() == true) {
                    val userAnswer = answers.entries.firstOrNull()?.value
                    val maxPoints = this.currentQuestion.policy?.maxPoints()
                    if (userAnswer != null && maxPoints != null) {
                        for (response in correctResponses) {
                            val responseText = response.text
                            val responseScore = response.position
                            val isCorrectAnswer = response.isCorrect
                            if (responseText != null && responseScore != null && isCorrectAnswer != null) {
                                val contains = userAnswer.extractGroup(
                                    "\\b${Regex.escape(responseText)}\\b",
                                    flags = setOf(RegexOption.IGNORE_CASE)
                                ) != null
                                if (isCorrectAnswer && contains || !isCorrectAnswer && !contains) {
                                    score += responseScore
                                }
                            } else {
                                print("****** ERROR: When validating user answer - question data is missing.")
                            }
                        }
                        observable = Observable.just(maxPoints <= score)
                    } else {
                        print("****** ERROR: When validating user answer - question data is missing.")
                        observable = Observable.just(false)
                    }
                } else {
                    observable = Observable.just(true)
                }
                observable
            }

            QuestionType.Match -> {
                // Decodes the expected content from Base64, and an empty string is searched when
                // none is present. The answer is correct only if the search result equals the user
                // values in entry order.
                val contentIndex = fillGapsHelperFactory.create()
                contentIndex.search(this.currentQuestion.encodedContent?.decodeBase64() ?: "")
                    .map { expectedAnswers -> expectedAnswers == answers.entries.map { it.value } }
            }

            // Reads both lists in pairs: the key at an even index is an item, and the next key is
            // its target. Keys [a, x, b, y] give {a→x, b→y}, so user entries [b, y, a, x] are
            // correct. Removing each matched item stops it from being matched twice.
            QuestionType.DragAndDrop -> {
                var isCorrect: Boolean
                val userAnswers = answers.entries
                val keys = this.currentQuestion.answerSet?.entries
                // The lists must have equal length, or the answer is judged false.
                if (keys != null && keys.size == userAnswers.size) {
                    val dictionary = mutableMapOf<String, String>()
                    for (index in keys.indices step 2) {
                        dictionary[keys[index].key] = keys[index + 1].key
                    }
                    isCorrect = true
                    var i = 0
                    while (i < userAnswers.size) {
                        val item = userAnswers[i]
                        val value = dictionary[item.key]
                        if (value == null || value != userAnswers[i + 1].key) {
                            isCorrect = false
                            break
                        }
                        dictionary.remove(item.key)
                        i += 2
                    }
                } else {
                    log.logDebug("****** ERROR: When validating user answer - question data is missing.", null)
                    isCorrect = false
                }
                Observable.just(isCorrect)
            }


            QuestionType.Order -> {
                var isCorrect: Boolean
                val userAnswers = answers.entries
                // Sorts the reference entries by numeric key, and a non-numeric key sorts as 0.
                // Keys "2", "10", "1" become "1", "2", "10", and the user entries must carry those
                // keys in that order.
                val sortedAnswers = this.currentQuestion.answerSet?.entries?.sortedBy { it.key.toIntOrNull() ?: 0 }
                if (sortedAnswers != null && sortedAnswers.size == userAnswers.size) {
                    var i = 0
                    val size = sortedAnswers.size - 1
                    // When both lists are empty, size is -1 and the answer is correct.
                    if (size < i) {
                        isCorrect = true
                    } else {
                        while (true) {
                            if (userAnswers[i].key != sortedAnswers[i].key) {
                                isCorrect = false
                                break
                            }
                            // Holds the next index, and the loop ends true after the last position
                            // matches.
                            val isCorrect2 = i + 1
                            if (i == size) {
                                isCorrect = true
                                break
                            }
                            i = isCorrect2
                        }
                    }
                } else {
                    print("****** ERROR: When validating user answer - question data is missing.")
                    isCorrect = false
                }
                Observable.just(isCorrect)
            }

            QuestionType.Random -> {
                Observable.just(false)
            }

            QuestionType.LikertScale -> {
                Observable.just(true)
            }
        }
    }
}
