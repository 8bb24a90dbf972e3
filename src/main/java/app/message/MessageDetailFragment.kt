/*
 * Shows one message and, for inbox messages, lets the user write and send a reply with
 * attachments. onViewCreated builds Rx streams from the message stored in the view model's
 * messageHolder. That message feeds one stream that drives the UI and also pairs with each send
 * click. The pairs are filtered and sent, and progress and errors go to a counter and an error
 * subject that the overlay and error subscriber observe. Every subscription is added to
 * disposables. The folder of each shown message sets inboxMode, which onBackPressed reads to
 * decide whether leaving needs confirmation.
 */
package app.message

import navigation.FragmentNavigator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.ui2.BaseFragment
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.ixnolor.android.application.databinding.FragmentMessageSingleBinding
import messaging.MessageFolder
import app.recorder.HtmlFormatter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import messages.MessageItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rx2.ErrorSubject
import app.rx2.CounterObservable
import app.rx2.SharedStream
import app.rx2.toStream
import app.util.MiscUtils
import app.ui.DialogHost
import app.ui.DurationFormatter
import app.ui.ImageLoader

class MessageDetailFragment : BaseFragment(R.layout.fragment_message_single) {
  val binding by viewBinding(FragmentMessageSingleBinding::bind)
  val viewModel by viewModel<MessageDetailViewModel>()
  val dialogs by inject<DialogHost>()
  private val avatarLoader by inject<ImageLoader>()
  private val dateFormatter by inject<DurationFormatter>()
  private val htmlFormatter by inject<HtmlFormatter>()
  /**
   * Set from each shown message's folder in onViewCreated; false until the first message arrives,
   * so back presses before then just leave.
   */
  private var inboxMode = false


  companion object {

  }

  /**
   * Returns true only when the screen was actually left through super; false means the press was
   * consumed or deferred to the discard dialog.
   */
  override fun onBackPressed(): Boolean {
    if (inboxMode) {
      // While attachment picking is active the press is not handled here, so nothing is discarded.
      if (binding.toolbarAttachment.isAttachEnabled) {
        return false
      }

      if (binding.editTextReply.text.isEmpty() && binding.toolbarAttachment.attachments.isEmpty()) {
        super.onBackPressed()
        return true
      }
      // Without an attached context no dialog can be built, so the press is swallowed rather than
      // leaving with an unsent draft.
      val context = context ?: return false
      // The action is registered before the dialog is created, so it is in place before any button
      // of "DialogBackPressed" can be chosen.
      dialogs.onAction(ConfirmDiscardAction(this))
      dialogs.createDialog(
        context.getString(R.string.discussion_discard_message),
        context.getString(R.string.discussion_discard_message_title),
        id = "DialogBackPressed",
        actions = listOf(
          DialogHost.ActionDialog.DialogAction(context.getString(R.string.dialog_action_cancel)),
          DialogHost.ActionDialog.DialogAction(context.getString(R.string.dialog_action_discard), id = "ButtonDiscard")
        )
      )
      return false
    }
    super.onBackPressed()
    return true
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    applyPaddingWhenLaidOut(binding.containerMessage, null)
    val attachmentView = binding.messageAttachmentView
    // Clicks are wired only when a message with an attachment URL is present; the lambda's result
    // is null otherwise.
    val attachmentSubscription = viewModel.messageHolder.message?.let { message ->
      message.attachmentUrl?.let { url ->
        attachmentView.getClickObservable()
          .subscribe(AttachmentClickConsumer(url, message, this))
          .addTo(disposables)
      }
    }
    if (attachmentSubscription == null) {
      attachmentView.isClickable = false
    }
    binding.toolbar.leftButton.setOnClickListener { onBackPressed() }
    binding.editTextReply.textChanges().toStream().subscribe(ReplyTextSubscriber(this)).addTo(disposables)
    val sendClicks = binding.toolbarAttachment.buttonSend.clicks().toStream()
      .map(SendClickMapper(this@MessageDetailFragment))

    // Message loading and reply sending: the stored message is shown first, then every
    // send click combined with the shown message is filtered and sent
    val emptyTrigger = Observable.empty<Any>()
    val sendingProgress = CounterObservable()
    val replyErrors = ErrorSubject()
    val sendingStream = sendingProgress.toStream()
    val errorStream = replyErrors.errorStream().filter(ErrorFilter)
    var messageStream: Observable<MessageItem> = emptyTrigger.switchMap(MessageLoader(viewModel))
    val pendingMessage = viewModel.messageHolder.message
    if (pendingMessage != null) {
      val initialMessage = Observable.just(pendingMessage)
      // concat subscribes to the loader stream only after the stored message has been emitted, so
      // the stored message is always shown first.
      messageStream = Observable.concat(initialMessage, messageStream)
    }
    val shownMessages = SharedStream(messageStream.doOnNext(StoreMessageAction(viewModel)))
    // combineLatest emits only once both a message and a click exist; each later click pairs with
    // the latest shown message, and a newly shown message re-pairs with the last click.
    val replyRequests = Observable.combineLatest(shownMessages, sendClicks, ReplyCombiner)
    val validRequests = replyRequests.filter(ReplyFilter)
    // flatMap does not cancel earlier sends, so rapid clicks that pass the filter can send several
    // replies at once.
    val sentReplies = validRequests.flatMap(ReplySender(viewModel, replyErrors, sendingProgress))
      .doOnNext(ReplySentHandler(viewModel))
    val sentStream = SharedStream(sentReplies)

    shownMessages.subscribe { message: MessageItem ->
      val isInbox = message.folder == MessageFolder.inbox
      inboxMode = isInbox
      binding.groupReply.isVisible = isInbox
      binding.toolbarAttachment.isVisible = isInbox
      // Only non-inbox messages reset the bottom margin; inbox messages keep the layout's margin.
      binding.scrollview.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        if (!isInbox) {
          bottomMargin = 0
        }
      }
      binding.toolbar.title =
        if (inboxMode) getString(R.string.message_reply_title) else getString(R.string.message_no_reply_title)
      if (inboxMode) {
        val focusReply = FocusReplyAction(this)
        // The reply field is focused 1000 ms after the message is shown.
        Handler(Looper.getMainLooper()).postDelayed({ focusReply() }, 1000L)
      } else {
        hideKeyboard()
      }
      with(binding) {
        avatarLoader.load(message.avatarUrl, imageViewSender)
        MiscUtils.setVisibleAnimated(imageViewSender, true, true)
        // For sent messages the header reads the "to" string plus the recipient label; any other
        // folder shows the sender's full name.
        textViewSender.text = if (message.folder == MessageFolder.sent)
          root.context.resources.getString(R.string.message_to) + " " + message.recipientLabel
        else message.senderFullName()
        textViewDate.text = dateFormatter.formatLong(message.timestamp.toLong())
        textViewTitle.text = message.title
        messageAttachmentView.isVisible = !message.attachmentUrl.isNullOrEmpty()
        messageAttachmentView.setName(message.attachmentTitle ?: "")
        webView.loadDataWithBaseURL(null, htmlFormatter.format(message.body), "text/html", "utf-8", null)
      }
    }.addTo(disposables)
    // Rx streams are lazy, so this empty subscription is what runs the send chain; without it no
    // reply would be sent.
    sentStream.subscribe().addTo(disposables)
    sendingStream.subscribe { sending: Boolean ->
      if (sending) {
        hideKeyboard()
      } else if (isResumed) {
        binding.editTextReply.requestFocus()
      }
      val overlay = binding.overlay
      MiscUtils.setVisibleAnimated(overlay.root, sending, true)
      overlay.textViewMessage.text = getString(R.string.messages_sending_reply)
    }.addTo(disposables)
    errorStream.subscribe(ReplyErrorSubscriber(this@MessageDetailFragment)).addTo(disposables)
  }

  /** The navigator that opens other screens from this one (an attachment in the file viewer). */
  val navigator: FragmentNavigator get() = viewModel.router
}
