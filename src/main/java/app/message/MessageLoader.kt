package app.message

import io.reactivex.rxjava3.core.Observable
import messages.MessageItem

/** Loads the held message again from the server (the folder's message page). */
class MessageLoader(private val viewModel: MessageDetailViewModel) : (Any) -> Observable<MessageItem> {
    override fun invoke(trigger: Any): Observable<MessageItem> {
        val id = viewModel.messageHolder.message?.id ?: return Observable.empty()
        return viewModel.useCase.getActivityPage(id, true)
            .subscribeOn(viewModel.schedulers.io())
            .filter { it.value != null }
            .map { MessageItem(it.value!!) }
    }
}
