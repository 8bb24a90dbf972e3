/*
 * Each HTML string gets its own DragDropHtmlRenderer, which is posted to the main thread.
 */
package app.question

import app.mapper.postOnMainThread

internal class QuestionHtmlHandler(private val fragment: DragAndDropQuestionFragment) :
    (String) -> Unit {
    override fun invoke(s: String) {
        postOnMainThread(DragDropHtmlRenderer(fragment, s))
    }
}
