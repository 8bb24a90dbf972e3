package app.message.compose

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.ui.DialogHost
import app.ui2.BaseFragment
import app.util.optional.Nullable
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentMessageSendBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.jvm.internal.Ref

/**
 * Writing a new message: the recipients (picked on the recipient screen), a subject, the text and
 * an attachment; sending it hands the new message's id back to the message list.
 */
class MessageSendFragment : BaseFragment(R.layout.fragment_message_send) {

    val binding by viewBinding(FragmentMessageSendBinding::bind)
    internal val viewModel by viewModel<ComposeViewModel>()
    val discardDialog: DialogHost by inject()

    /** Opens the recipient picker. */
    val briviLixSubject = PublishSubject.create<Unit>()

    /** Send clicks. */
    val clickEvents = PublishSubject.create<Any>()

    /** Set once the user has agreed to send without a subject. */
    var sendWithoutSubject = false

    val recipientsAdapter by lazy {
        RecipientsAdapter(this, onAddClick = { briviLixSubject.onNext(Unit) }, onRemoveClick = {
            RecipientRemover(viewModel)(it)
            RecipientsObserver(this)(RecipientsGetter(viewModel)(Unit))
        })
    }

    /** Leaves the screen without asking. */
    fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    /** The close button: like back. */
    fun close() {
        onBackPressed()
    }

    /**
     * Back while sending does nothing; with a subject, text or recipients it asks before discarding
     * the message.
     */
    override fun onBackPressed(): Boolean {
        if (!viewModel.state.isBackButtonEnabled) return true
        val draft = viewModel.state.messageDraft
        if (binding.subject.text.isNullOrEmpty() && binding.messageBody.text.isNullOrEmpty() && draft.recipients.isEmpty()) {
            callSuperOnBackPressed()
            return true
        }
        discardDialog.createDialog(
            getString(R.string.discussion_discard_message),
            getString(R.string.discussion_discard_message_title),
            id = "DialogBackPressed",
            actions = listOf(
                DialogHost.ActionDialog.DialogAction(getString(R.string.dialog_action_cancel)),
                DialogHost.ActionDialog.DialogAction(getString(R.string.dialog_action_discard), id = "ButtonDiscard")
            )
        )
        return true
    }

    override fun onResume() {
        super.onResume()
        // The recipient picker edits the draft's recipients; they show again on return.
        RecipientsObserver(this)(RecipientsGetter(viewModel)(Unit))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerRecipients.layoutManager = LinearLayoutManager(context)
        binding.recyclerRecipients.adapter = recipientsAdapter
        binding.subject.setText(viewModel.state.messageDraft.subject)
        binding.messageBody.setText(viewModel.state.messageDraft.message)
        binding.toolbar.leftButton.setOnClickListener { close() }
        discardDialog.onAction(DiscardDialogHandler(this))

        briviLixSubject.hide().subscribe(RecipientsNavigator(viewModel)).addTo(disposables)
        // The subject and text are kept in the draft, and the send button follows them.
        Observable.merge(binding.subject.textChanges(), binding.messageBody.textChanges())
            .subscribe {
                viewModel.state.messageDraft.subject = binding.subject.text.toString()
                viewModel.state.messageDraft.message = binding.messageBody.text.toString()
                SendButtonUpdater(this)(it)
            }
            .addTo(disposables)

        // Sending: the request is built from the screen (nothing is sent without recipients or,
        // unless allowed, without a subject), then posted; success goes back to the list.
        val sendErrors = ErrorSubject()
        val sending = CounterObservable()
        val suppressFocus = Ref.BooleanRef()
        binding.sendBar.buttonSend.clicks().subscribe { clickEvents.onNext(Unit) }.addTo(disposables)
        clickEvents.hide()
            .map { MessageRequestBuilder(this)(sendWithoutSubject) }
            .filter(HasValueFilter)
            .map(ResultMessageExtractor)
            .switchMap { @Suppress("UNCHECKED_CAST") (MessageSender(viewModel, sendErrors, sending)(it) as Observable<Pair<Boolean, Int?>>) }
            .subscribe(SendResultHandler(viewModel))
            .addTo(disposables)
        sending.subscribe {
            SendingStateObserver(this)(it)
            BackButtonUpdater(viewModel)(it)
        }.addTo(disposables)
        sendErrors.errorStream().filter(HasResultFilter).subscribe(SendErrorObserver(this)).addTo(disposables)
        suppressFocus.element = true
        SubjectFocusOnInvalid(suppressFocus, this)(binding.subject.text.isNotEmpty())
    }
}
