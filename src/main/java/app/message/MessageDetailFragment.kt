package app.message

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.ui2.BaseFragment
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import consumers.AttachmentClickConsumer
import databinding.FragmentMessageSingleBinding
import folders.MessageFolder
import app.recorder.HtmlFormatter
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import listeners.ClickHandler
import messages.MessageItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import reactive.SchedulerTransformer
import app.rx2.ErrorSubject
import streams.ProgressSubject
import streams.Stream
import streams.toStream
import app.ui.DialogHost
import app.ui.DurationFormatter
import app.ui.ImageLoader
import viewext.animateVisibility

class MessageDetailFragment : BaseFragment(R.layout.fragment_message_single) {
  val binding by viewBinding(FragmentMessageSingleBinding::bind)
  val viewModel by viewModel<MessageDetailViewModel>()
  val dialogs by inject<DialogHost>()
  private val avatarLoader by inject<ImageLoader>()
  private val dateFormatter by inject<DurationFormatter>()
  private val htmlFormatter by inject<HtmlFormatter>()
  private var inboxMode = false


  companion object {

  }

  override fun onBackPressed(): Boolean {
    if (inboxMode) {
      // While attachment picking is enabled, back does not leave this screen.
      if (binding.toolbarAttachment.isAttachEnabled()) {
        return false
      }

      // In inbox mode, leave directly only when no reply text and no attachments are pending.
      // Otherwise ask before discarding.
      if (binding.editTextReply.text.isEmpty() && binding.toolbarAttachment.getAttachments().isEmpty()) {
        super.onBackPressed()
        return true
      }
      // Without a context no dialog can be built, so back is not handled.
      val context = context ?: return false
      dialogs.onAction(ConfirmDiscardAction(this))
      dialogs.createDefaultDialog(
        context.getString(R.string.discussion_discard_message),
        context.getString(R.string.discussion_discard_message_title),
        tag = "DialogBackPressed",
        actions = listOf(
          DialogHost.DialogModel.DialogAction(context.getString(R.string.dialog_action_cancel), cancel = true),
          DialogHost.DialogModel.DialogAction(context.getString(R.string.dialog_action_discard), buttonTag = "ButtonDiscard")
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
    // Attachment clicks are wired only when the stored message has an attachment URL. Otherwise
    // the view is made non-clickable below.
    val attachmentSubscription = viewModel.messageHolder.message?.let { message ->
      message.attachmentUrl?.let { url ->
        attachmentView.getClickObservable()
          .subscribe(AttachmentClickConsumer(url, message, this, 1))
          .addTo(disposables)
      }
    }
    if (attachmentSubscription == null) {
      attachmentView.isClickable = false
    }
    binding.toolbar.leftButton.setOnClickListener(ClickHandler(this, 3))
    binding.editTextReply.textChanges().toStream().subscribe(ReplyTextSubscriber(this)).addTo(disposables)
    val sendClicks = binding.toolbarAttachment.buttonSend.clicks().toStream()
      .map(SendClickMapper(this@MessageDetailFragment))

    // Message loading and reply sending: the stored message is shown first, then every
    // send click combined with the shown message is filtered and sent
    val emptyTrigger = SchedulerTransformer.apply(Observable.empty<Any>().toFlowable(BackpressureStrategy.LATEST))
    val sendingProgress = ProgressSubject()
    val replyErrors = ErrorSubject()
    val sendingStream = sendingProgress.toStream()
    val errorStream = replyErrors.errorStream().filter(ErrorFilter)
    // emptyTrigger emits no items and only completes.
    var messageStream = Stream(emptyTrigger.switchMap(MessageLoader(viewModel)), SchedulerTransformer)
    val pendingMessage = viewModel.messageHolder.message
    if (pendingMessage != null) {
      val initialMessage = SchedulerTransformer.apply(Observable.just(pendingMessage).toFlowable(BackpressureStrategy.LATEST))
      // concat emits the stored message before anything from the loaded stream.
      messageStream = Stream(Flowable.concat(initialMessage, messageStream.flowable), SchedulerTransformer)
    }
    // Every shown message is written back into the view model.
    val shownMessages = messageStream.doOnNext(StoreMessageAction(viewModel))
    // No reply request is built until both a message and a send click have arrived.
    val replyRequests = SchedulerTransformer.apply(
      Flowable.combineLatest(shownMessages.flowable, sendClicks.flowable, ReplyCombiner)
    )
    val validRequests = SchedulerTransformer.apply(replyRequests.filter(ReplyFilter))
    val sentReplies = SchedulerTransformer.apply(
      validRequests.flatMap(ReplySender(viewModel, replyErrors, sendingProgress))
    ).doOnNext(ReplySentHandler(viewModel))
    val sentStream = Stream(sentReplies, SchedulerTransformer)

    shownMessages.subscribe { message: MessageItem ->
      val isInbox = message.folder == MessageFolder.inbox
      // onBackPressed reads inboxMode, so it follows the latest shown message.
      inboxMode = isInbox
      binding.groupReply.isVisible = isInbox
      binding.toolbarAttachment.isVisible = isInbox
      binding.scrollview.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        // Only messages without a reply area have their bottom margin cleared.
        if (!isInbox) {
          bottomMargin = 0
        }
      }
      binding.toolbar.setTitle(
        if (inboxMode) getString(R.string.message_reply_title) else getString(R.string.message_no_reply_title)
      )
      if (inboxMode) {
        val focusReply = FocusReplyAction(this)
        // Focus on the reply box is requested one second after an inbox message is shown.
        Handler(Looper.getMainLooper()).postDelayed({ focusReply() }, 1000L)
      } else {
        hideKeyboard()
      }
      with(binding) {
        avatarLoader.load(message.senderAvatar, imageViewSender)
        imageViewSender.animateVisibility(true, true)
        // For sent messages the recipients are shown, prefixed with the "to" label.
        textViewSender.text = if (message.folder == MessageFolder.sent)
          root.context.resources.getString(R.string.message_to) + " " + message.recipients
        else message.senderName()
        textViewDate.text = dateFormatter.format(message.date)
        textViewTitle.text = message.subject
        messageAttachmentView.isVisible = !message.attachmentUrl.isNullOrEmpty()
        messageAttachmentView.setName(message.attachmentName ?: "")
        webView.setHtml(htmlFormatter.format(message.body))
      }
    }.addTo(disposables)
    // Replies are only sent while this stream has a subscriber, even though its items are not used
    // here.
    sentStream.subscribe().addTo(disposables)
    sendingStream.subscribe { sending: Boolean ->
      if (sending) {
        hideKeyboard()
      } else if (isResumed) {
        binding.editTextReply.requestFocus()
      }
      val overlay = binding.overlay
      overlay.root.animateVisibility(sending, true)
      overlay.textViewMessage.text = getString(R.string.messages_sending_reply)
    }.addTo(disposables)
    errorStream.subscribe(ReplyErrorSubscriber(this@MessageDetailFragment)).addTo(disposables)
  }
}
