/*
 * Drives the screen for writing a new topic, editing an existing topic or post, or writing a
 * reply, all on top of TransferService's state. onViewCreated reads that state to pick the title,
 * the visible fields and the discard strings, and pre-fills the text and at most one attachment.
 * It then wires reactive streams: send clicks go through SendHandler and SentHandler, with a
 * counter and an error subject feeding the sending overlay and the error dialog, and three event
 * subjects carry choices from the audience bottom sheet into the recipient row. On pause the
 * sheet's state is parked in the view model, and on resume the sheet is reopened if it was
 * expanded; back presses close the sheet first and may then ask through a discard dialog.
 * DiscussionEditBindingFactory builds the view binding by looking up each required view and fails
 * with the id of the first one missing.
 */
package app.discussion

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.upload.api.UploadedFile as AttachmentItem
import app.threading.Visibility
import app.messages.recipients.RecipientItemViewModel
import app.results.ResultKey
import app.sharing.RecipientType
import app.ui2.BaseFragment
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import databinding.FragmentDiscussionEditBinding
import com.ixnolor.android.application.databinding.LayoutSendingOverlayBinding as OverlayBinding
import databinding.RecipientBinding
import enums.SourceType
import enums.sourceKind
import app.rx2.subscribeNext
import app.reply.SaveResultHandler as SentHandler
import app.discussion.ui.HasValueFilter as ErrorFilter
import io.reactivex.rxjava3.kotlin.addTo
import java.lang.ref.WeakReference
import java.net.URL
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.rx2.CounterObservable as ActivityIndicator
import app.rx2.ErrorSubject as ErrorTracker
import app.rx2.SharedStream as Stream
import app.rx2.shareStartingWith as asLoadingStream
import app.rx2.toStream as asStream
import subjects.EventSubject
import text.asHtmlTextOrDefault
import app.ui.BottomSheet
import app.ui.DialogHost
import app.ui.ImageLoader
import app.sheet.SheetViewContent as ViewContainer

class DiscussionEditFragment(): BaseFragment(R.layout.fragment_discussion_edit), KoinComponent {
    /**
     * Title and message of the discard dialog. They start as the topic strings. onViewCreated
     * switches them to the comment strings for a post with replies or a reply, and a post without
     * replies keeps whatever value they already hold.
     */
    private var discardMessageResId: Int = R.string.discussion_discard_topic
    private var discardTitleResId: Int = R.string.discussion_discard_topic_title
    /**
     * The sheet last created by showAudienceSheet, or null before any has opened. Each opening
     * replaces it, and onBackPressed, onPause and the sheet's own button lambdas all act on this
     * current one.
     */
    private var audienceSheet: BottomSheet? = null

    /**
     * Holds the screen's state (discussion, audience, visibility, reply target, sheet state and
     * flags) plus the navigator and state registry used in onViewCreated.
     */
    internal val viewModel: TransferService by viewModel()

    companion object {
        // Ties the discard dialog built in onBackPressed to DialogActionHandler, which ignores
        // clicks from dialogs with any other id.
        internal const val ID_DIALOG_BACK_PRESSED = "DialogBackPressed"
    }

    /**
     * Built from the fragment's view by DiscussionEditBindingFactory, so a layout missing any
     * required view fails with a NullPointerException that names it.
     */
    private val binding by FragmentViewBindingDelegate(this, DiscussionEditBindingFactory)

    private val imageLoader: ImageLoader by inject()

    private val dialogPresenter: DialogHost by inject()

    private val sheetFactory: BottomSheet.BottomSheetFactory by inject()

    /**
     * Fed by DismissVisibilityCallback (public) and DismissRecipientCallback (private).
     * VisibilityMapper and then RecipientMapper turn each value into a refresh of the recipient
     * row.
     */
    private val selectVisibilitySubject = EventSubject<Visibility>()
    /**
     * Fed by DismissBackPressedCallback after the sheet's audience button is pressed; only
     * AudienceRequestHandler's side effect consumes it.
     */
    private val selectAudienceSubject = EventSubject<Unit>()
    /**
     * Fed by the clear button; ClearAudienceMapper and then RecipientMapper turn each click into a
     * recipient-row refresh.
     */
    private val clearAudienceSubject = EventSubject<Unit>()

    private val recipientBinding: RecipientBinding
        get() = binding.recipient

    private val clearAudienceButton: ImageButton
        get() = binding.buttonClearAudience

    /**
     * Returns true when the press is handled here and false to let the caller go on with its
     * default. An open audience sheet is dismissed first, and nothing else happens on that press.
     * Otherwise the discard logic runs only while the attachment toolbar reports attach as not
     * enabled and the state asks for confirmation. With no context the dialog is skipped and the
     * method falls through to false.
     */
    override fun onBackPressed(): Boolean {
        if (audienceSheet?.isShowing() == true) {
            audienceSheet?.tryDismiss()
            return true
        }
        if (!binding.toolbarAttachment.isAttachEnabled && viewModel.state.confirmDiscard) {
            // Nothing typed or attached: leave without asking.
            if (binding.editSubject.text.isEmpty() && binding.editBody.text.isEmpty() && binding.toolbarAttachment.attachments.isEmpty()) {
                // Goes to BaseFragment's handling directly, the same step callSuperOnBackPressed
                // takes after a Discard click.
                super.onBackPressed()
                return true
            }
            context?.let {
                // The handler is registered before the dialog is created so that the Discard click
                // reaches this fragment.
                dialogPresenter.onAction(DialogActionHandler(this))
                dialogPresenter.createDialog(
                    message = it.getString(discardMessageResId),
                    title = it.getString(discardTitleResId),
                    id = ID_DIALOG_BACK_PRESSED,
                    actions = listOf(
                        DialogHost.ActionDialog.DialogAction(
                            title = it.getString(R.string.dialog_action_cancel),
                            id = "ButtonCancel"
                        ),
                        DialogHost.ActionDialog.DialogAction(
                            title = it.getString(R.string.dialog_action_discard),
                            id = "ButtonDiscard"
                        ),
                    ),
                )
                // The press counts as handled while the dialog is up; leaving happens later, if at
                // all, from DialogActionHandler.
                return true
            }
        }

        return false
    }

    /**
     * True for a new item and for a topic, false for a post. A null discussion falls into the null
     * branch, so a fresh screen shows the recipient row and the subject field.
     */
    private fun isGeneralAudience(): Boolean =
        when (viewModel.state.discussion?.sourceKind) {
            SourceType.TOPIC, null -> true
            else -> false
        }

    /**
     * Switches the recipient row between the named audience (mask, type and name) and the
     * general-audience text: true shows the first three and hides the general text, false does the
     * reverse. The clear button is shown and the arrow hidden in both cases. This method only ever
     * hides the avatar groups, never shows them.
     */
    private fun updateRecipientViews(showRecipient: Boolean) {
        clearAudienceButton.isVisible = true
        binding.buttonAudienceArrow.isVisible = false
        recipientBinding.root.isVisible = true
        recipientBinding.imageViewRecipientMask.isVisible = showRecipient
        recipientBinding.textViewAudienceType.isVisible = showRecipient
        recipientBinding.textViewAudienceName.isVisible = showRecipient
        recipientBinding.textViewGeneralAudience.isGone = showRecipient
        // The chosen audience is named with its kind; a private topic has no audience to name.
        val audience = viewModel.state.audience?.takeIf { viewModel.state.visibility == Visibility.audience }
        recipientBinding.textViewAudienceType.text = audience?.let { getString(audienceTypeName(it.type)) } ?: getString(R.string.discussion_audience_private)
        recipientBinding.textViewAudienceName.text = audience?.name.orEmpty()
        if (!showRecipient) {
            recipientBinding.groupAvatar.isVisible = false
            recipientBinding.groupAvatarWide.isVisible = false
        }
    }

    /** The name of an audience's kind: a course, a group, a branch or a user. */
    private fun audienceTypeName(type: RecipientType) = when (type) {
        RecipientType.course -> R.string.discussion_audience_type_course
        RecipientType.group -> R.string.discussion_audience_type_group
        RecipientType.branch -> R.string.discussion_audience_type_branch
        else -> R.string.discussion_audience_type_user
    }

    override fun onPause() {
        // Stores the sheet's current state so onResume can reopen it; this is null when no sheet
        // was ever opened.
        viewModel.state.sheetState = audienceSheet?.getCurrentState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only an expanded sheet is reopened, with its saved state, and the stored state is
        // cleared once used.
        val sheetState = viewModel.state.sheetState
        if (sheetState?.expanded == true) {
            showAudienceSheet(viewModel.state.sheetState)
            viewModel.state.sheetState = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyPaddingWhenLaidOut(binding.containerMessage, null)

        // A null discussion is treated as a new topic throughout: it gets the new-topic title, the
        // topic discard strings and no pre-filled text.
        val discussionItem = viewModel.state.discussion
        // Title by kind: a topic gets the edit title, a post with replies the comment-edit title,
        // and a post without replies the reply-edit title. A null discussion gives the new-topic
        // title. A reply target in the state overrides all of these further down.
        binding.toolbar.title = discussionItem?.run {
            when (sourceKind) {
                SourceType.TOPIC -> getString(R.string.discussion_edit_title)
                SourceType.POST -> {
                    when (hasReplies()) {
                        true -> getString(R.string.discussion_comment_edit)
                        false -> getString(R.string.discussion_reply_edit)
                    }
                }
            }
        } ?: getString(R.string.discussion_new_topic)

        // The recipient row and the subject field show only for a new item or a topic; they are
        // hidden again below when a reply target is set.
        val generalAudience = isGeneralAudience()

        binding.groupRecipient.isVisible = generalAudience
        binding.editSubject.isVisible = generalAudience

        // Goes through the activity's back press rather than closing the fragment itself.
        binding.toolbar.leftButton.setOnClickListener { activity?.onBackPressed() }
        // A click always opens a fresh sheet; a saved state is passed in only from onResume.
        binding.buttonAudience.setOnClickListener { showAudienceSheet(null) }
        clearAudienceButton.setOnClickListener { clearAudienceSubject.emit(Unit) }

        // Either field's change re-runs MessageTextObserver. That observer reads the views rather
        // than the emitted text, so an edit to the subject also re-checks the body.
        val subjectObservable = binding.editSubject.textChanges().asStream()
        val bodyObservable = binding.editBody.textChanges().asStream()
        Stream.merge(subjectObservable, bodyObservable, null, null)
            .subscribeNext(MessageTextObserver(this))
            .addTo(disposables)

        // A new topic keeps the topic discard strings.
        if (discussionItem == null) {
            discardMessageResId = R.string.discussion_discard_topic
            discardTitleResId = R.string.discussion_discard_topic_title
        } else {
            // A topic also gets its title in the subject field. A post with replies is barred from
            // attachments and uses the comment strings. A post without replies keeps the strings
            // already set.
            if (discussionItem.sourceKind == SourceType.TOPIC) {
                binding.editSubject.setText(discussionItem.title.asHtmlTextOrDefault())
                discardMessageResId = R.string.discussion_discard_topic
                discardTitleResId = R.string.discussion_discard_topic_title
            } else if (discussionItem.hasReplies()) {
                binding.toolbarAttachment.allowAttachments = false
                discardMessageResId = R.string.discussion_discard_comment
                discardTitleResId = R.string.discussion_discard_comment_title
            }

            // Every existing item gets its body pre-filled, whatever its kind.
            binding.editBody.setText(discussionItem.body.asHtmlTextOrDefault())
            // The stored attachment is shown once; the flag is cleared afterwards.
            if (viewModel.state.restoreAttachments) {
                // The attachment's address, id and name come from the discussion's category
                // fields. An address that java.net.URL cannot parse, such as "file.pdf" with no
                // protocol, makes the constructor throw; the catch turns that into null and the
                // toolbar gets an empty list. A missing name becomes an empty string.
                val attachmentUrl = discussionItem.categoryDescription
                val attachment = if (attachmentUrl != null) {
                    val url = try {
                        URL(attachmentUrl)
                    } catch (e: Throwable) {
                        null
                    }
                    if (url != null) {
                        AttachmentItem(
                            discussionItem.categoryId,
                            Uri.parse(url.toString()),
                            discussionItem.categoryName ?: ""
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Replaces whatever the toolbar held with zero or one attachment.
                binding.toolbarAttachment.attachments = if (attachment != null) listOf(attachment) else emptyList()
                // Cleared so that the next time the view is created this block is skipped and the
                // toolbar's list is not replaced again.
                viewModel.state.restoreAttachments = false
            }

            isGeneralAudience()
        }
        // A reply is written by its text (and a file) alone, under the reply title.
        if (viewModel.state.replyTo != null) {
            binding.toolbar.title = getString(R.string.discussion_reply)
            binding.groupRecipient.isVisible = false
            binding.editSubject.isVisible = false
            discardMessageResId = R.string.discussion_discard_comment
            discardTitleResId = R.string.discussion_discard_comment_title
        }

        // Emits once at setup, so RecipientMapper runs and the recipient row gets its first state
        // before any sheet choice or clear.
        val sendImplicitlyObservable = Stream.just(Unit)
        // Each click snapshots the subject, body and attachments as they are at that moment. A
        // click is dropped when the body is blank and there are no attachments; the subject plays
        // no part in this check. Both texts are trimmed only after the check, so a body of "  hi "
        // is sent as "hi", while a body of only spaces with no file sends nothing.
        val sendClickObservable = binding.toolbarAttachment.buttonSend.clicks()
            .map {
                Triple(
                    binding.editSubject.text.toString(),
                    binding.editBody.text.toString(),
                    binding.toolbarAttachment.attachments
                )
            }
            .filter { it.second.isNotBlank() || it.third.isNotEmpty() }
            .map { it.copy(first = it.first.trim(), second = it.second.trim()) }
            .asStream()

        val selectVisibility = selectVisibilitySubject.asStream()
        val updateAudience = selectAudienceSubject.asStream()
        val clearAudience = clearAudienceSubject.asStream()

        val model = viewModel
        val reference = WeakReference(model)
        // The state registry gets a StateProvider that holds the view model only through a weak
        // reference.
        model.stateRegistry.setSavedStateProvider(TransferService.STATE_KEY, StateProvider(reference))
        // The recipient picked on the audience picker becomes the topic's audience.
        model.navigator.observeResult(ResultKey.SELECTED_RECIPIENT) { model.state.audience = it as RecipientItemViewModel }

        // The counter tracks sends in flight and the error subject gathers their failures; both
        // are handed to every SendHandler below. LoadingStateHandler sees each loading value
        // before LoadingObserver does.
        val activityIndicator = ActivityIndicator()
        val errorTracker = ErrorTracker()
        val loadingStream = activityIndicator.asLoadingStream(false)
            .doOnNext(LoadingStateHandler(model))
        val errorStream = errorTracker.errorStream()

        // Each accepted snapshot becomes a send through SendHandler, and each result passes
        // through SentHandler. Nothing downstream reads the result, so the bare subscribe further
        // down exists only to run these steps.
        val discussionStream = sendClickObservable
            .flatMap(SendHandler(model, activityIndicator, errorTracker))
            .doOnNext(SentHandler(model))

        val visibilityStream = selectVisibility
            .map(VisibilityMapper(model))

        // AudienceRequestHandler acts on each request from the sheet's audience button; the stream
        // has no other consumer.
        val audienceStream = updateAudience
            .doOnNext(AudienceRequestHandler(model))

        // The start signal, a clear and a visibility choice all end up as one Boolean from
        // RecipientMapper, which RecipientObserver passes to updateRecipientViews.
        val singleResponseResult = Stream
            .merge(sendImplicitlyObservable, clearAudience.map(ClearAudienceMapper(model)), visibilityStream, null)
            .map(RecipientMapper(model))

        discussionStream
            .subscribe()
            .addTo(disposables)

        loadingStream
            .subscribeNext(LoadingObserver(this))
            .addTo(disposables)

        // Only errors that ErrorFilter accepts reach the dialog, after ErrorMapper turns them into
        // the Throwable that ErrorObserver shows.
        errorStream
            .filter(ErrorFilter)
            .map(ErrorMapper)
            .subscribeNext(ErrorObserver(this))
            .addTo(disposables)

        audienceStream.subscribe().addTo(disposables)

        singleResponseResult
            .subscribeNext(RecipientObserver(this))
            .addTo(disposables)
    }

    /** Leaves the screen without asking (the discard dialog's Discard). */
    fun callSuperOnBackPressed() {
        // Goes straight to BaseFragment's back handling, bypassing the sheet check and the discard
        // dialog in this class's override.
        super.onBackPressed()
    }

    /** Leaves the edit screen without asking (the merged click steps' close). */
    fun close() {
        callSuperOnBackPressed()
    }

    /** The discard dialog's Discard button leaves the screen; its other button only closes it. */
    class DialogActionHandler(private val fragment: DiscussionEditFragment) : (DialogHost.DialogHandle, DialogHost.ActionDialog.DialogAction) -> Unit {
        override fun invoke(dialog: DialogHost.DialogHandle, button: DialogHost.ActionDialog.DialogAction) {
            // Both ids must match. A click on Cancel, or on any button of a dialog with another
            // id, does nothing here.
            if (dialog.id == ID_DIALOG_BACK_PRESSED && button.id == "ButtonDiscard") fragment.callSuperOnBackPressed()
        }
    }

    /** Send is offered once the text has something in it or a file is attached. */
    class MessageTextObserver(private val fragment: DiscussionEditFragment) : (CharSequence) -> Unit {
        override fun invoke(text: CharSequence) {
            with(fragment.binding) {
                // The emitted text is ignored; the button follows the body and the attachment list
                // as they are now. Typing only a subject leaves Send disabled, and so does a body
                // of only spaces.
                toolbarAttachment.buttonSend.isEnabled = editBody.text.isNotBlank() || toolbarAttachment.attachments.isNotEmpty()
            }
        }
    }

    /** The sending overlay shows while a send runs; the keyboard goes away when it starts. */
    class LoadingObserver(private val fragment: DiscussionEditFragment) : (Boolean) -> Unit {
        override fun invoke(isSending: Boolean) {
            // The keyboard is hidden only when sending starts; the overlay follows every value.
            if (isSending) fragment.hideKeyboard()
            fragment.binding.overlay.root.isVisible = isSending
        }
    }

    /** A failed send is shown in the error dialog. */
    class ErrorObserver(private val fragment: DiscussionEditFragment) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            // Each error that passes the filter opens its own error dialog.
            fragment.dialogPresenter.createErrorDialog(error)
        }
    }

    /** Shows the recipient or the general audience. */
    class RecipientObserver(private val fragment: DiscussionEditFragment) : (Boolean) -> Unit {
        override fun invoke(showRecipient: Boolean) {
            fragment.updateRecipientViews(showRecipient)
        }
    }

    /** After the audience sheet closes: the audience button asks for a chosen audience. */
    class DismissBackPressedCallback(private val fragment: DiscussionEditFragment) : () -> Unit {
        override fun invoke() {
            fragment.selectAudienceSubject.emit(Unit)
        }
    }

    /** After the audience sheet closes: the topic is for everyone. */
    class DismissVisibilityCallback(private val fragment: DiscussionEditFragment) : () -> Unit {
        override fun invoke() {
            fragment.selectVisibilitySubject.emit(Visibility.`public`)
        }
    }

    /** After the audience sheet closes: the topic is private. */
    class DismissRecipientCallback(private val fragment: DiscussionEditFragment) : () -> Unit {
        override fun invoke() {
            fragment.selectVisibilitySubject.emit(Visibility.`private`)
        }
    }

    /**
     * Builds and shows a new audience sheet, restored from sheetState when one is given. Each
     * button dismisses the current sheet. The audience, public and private buttons emit their
     * choice only from the dismiss callback, while cancel just dismisses. The lambdas read
     * audienceSheet when clicked, so they act on the sheet assigned at the end of this method. A
     * layout missing any required view ends in a NullPointerException that names that view.
     */
    private fun showAudienceSheet(sheetState: BottomSheet.BottomSheetState?) {
        // The keyboard is hidden before the sheet covers the form.
        hideKeyboard()
        val factory = sheetFactory

        val onEditTopicVisibility = { audienceSheet?.tryDismiss(onDismissed = DismissBackPressedCallback(this)) }
        val onSelectAudience = {
            audienceSheet?.tryDismiss(onDismissed = DismissVisibilityCallback(this))
        }
        val onSelectRecipient = {
            audienceSheet?.tryDismiss(onDismissed = DismissRecipientCallback(this))
        }
        val onCancel = {
            audienceSheet?.tryDismiss()
        }

        // Inflated with no parent; the sheet takes the root view as its content.
        val ownerLayout = layoutInflater.inflate(
            R.layout.layout_audience_selection,
            null,
            false
        )

        // missingViewId always holds the id being checked, so the throw names the first view not
        // found; with button_cancel missing, for example, the message names button_cancel. The
        // options container must exist but is never used.
        var missingViewId = R.id.audience_options_container
        if (ViewBindings.findChildViewById<LinearLayout>(ownerLayout, missingViewId) != null) {
            missingViewId = R.id.button_audience
            val audienceButton = ViewBindings.findChildViewById<Button>(ownerLayout, missingViewId)
            if (audienceButton != null) {
                missingViewId = R.id.button_cancel
                val cancelButton = ViewBindings.findChildViewById<Button>(ownerLayout, missingViewId)
                if (cancelButton != null) {
                    missingViewId = R.id.button_private
                    val privateButton = ViewBindings.findChildViewById<Button>(ownerLayout, missingViewId)
                    if (privateButton != null) {
                        missingViewId = R.id.button_public
                        val publicButton = ViewBindings.findChildViewById<Button>(ownerLayout, missingViewId)
                        if (publicButton != null) {
                            // The root must be a LinearLayout; otherwise the cast throws
                            // ClassCastException.
                            val root = ownerLayout as LinearLayout
                            audienceButton.setOnClickListener { onEditTopicVisibility() }
                            publicButton.setOnClickListener { onSelectAudience() }
                            privateButton.setOnClickListener { onSelectRecipient() }
                            cancelButton.setOnClickListener { onCancel() }
                            // Transparent background and zero overlay opacity; no lifecycle or
                            // headline is passed.
                            audienceSheet = factory.create(
                                content = ViewContainer(root),
                                lifecycle = null,
                                bottomSheetBackground = ContextCompat.getDrawable(binding.root.context, android.R.color.transparent)!!,
                                overlayOpacity = 0.0f,
                                headlineModel = null,
                                state = sheetState
                            )
                            // Returning here is the only way past the throw below.
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + ownerLayout.resources.getResourceName(missingViewId)
        )
    }

    /**
     * Binds the fragment layout by finding each required view in turn. id tracks the top-level
     * view being looked up and recipientId the view inside the recipient include, so each
     * NullPointerException names the first missing view. The overlay include is bound through
     * OverlayBinding. The recipient include is built into a RecipientBinding that receives its
     * ConstraintLayout root twice.
     */
    object DiscussionEditBindingFactory : (View) -> FragmentDiscussionEditBinding {
        override fun invoke(view: View): FragmentDiscussionEditBinding {
            var id = R.id.button_audience
            run lookup@{
                val buttonAudience = ViewBindings.findChildViewById<FrameLayout>(view, id)
                if (buttonAudience != null) {
                    id = R.id.button_audience_arrow
                    val buttonAudienceArrow = ViewBindings.findChildViewById<ImageButton>(view, id)
                    if (buttonAudienceArrow != null) {
                        id = R.id.button_clear_audience
                        val buttonClearAudience = ViewBindings.findChildViewById<ImageButton>(view, id)
                        if (buttonClearAudience != null) {
                            id = R.id.container_message
                            val containerMessage = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                            if (containerMessage != null) {
                                id = R.id.edit_body
                                val editBody = ViewBindings.findChildViewById<EditText>(view, id)
                                if (editBody != null) {
                                    id = R.id.edit_subject
                                    val editSubject = ViewBindings.findChildViewById<EditText>(view, id)
                                    if (editSubject != null) {
                                        id = R.id.group_recipient
                                        val groupRecipient = ViewBindings.findChildViewById<Group>(view, id)
                                        if (groupRecipient != null) {
                                            id = R.id.overlay
                                            val overlayView = ViewBindings.findChildViewById<View>(view, id)
                                            if (overlayView != null) {
                                                val overlay = OverlayBinding.bind(overlayView)
                                                id = R.id.recipient
                                                val recipientView = ViewBindings.findChildViewById<View>(view, id)
                                                if (recipientView != null) {
                                                    var recipientId = R.id.barrier_avatar
                                                    val barrierAvatar = ViewBindings.findChildViewById<Barrier>(recipientView, recipientId)
                                                    if (barrierAvatar != null) {
                                                        recipientId = R.id.group_avatar
                                                        val groupAvatar = ViewBindings.findChildViewById<Group>(recipientView, recipientId)
                                                        if (groupAvatar != null) {
                                                            recipientId = R.id.group_avatar_wide
                                                            val groupAvatarWide = ViewBindings.findChildViewById<Group>(recipientView, recipientId)
                                                            if (groupAvatarWide != null) {
                                                                recipientId = R.id.image_view_recipient
                                                                val imageViewRecipient = ViewBindings.findChildViewById<ImageView>(recipientView, recipientId)
                                                                if (imageViewRecipient != null) {
                                                                    recipientId = R.id.image_view_recipient_mask
                                                                    val imageViewRecipientMask = ViewBindings.findChildViewById<ImageView>(recipientView, recipientId)
                                                                    if (imageViewRecipientMask != null) {
                                                                        recipientId = R.id.image_view_recipient_mask_wide
                                                                        val imageViewRecipientMaskWide = ViewBindings.findChildViewById<ImageView>(recipientView, recipientId)
                                                                        if (imageViewRecipientMaskWide != null) {
                                                                            recipientId = R.id.image_view_recipient_wide
                                                                            val imageViewRecipientWide = ViewBindings.findChildViewById<ImageView>(recipientView, recipientId)
                                                                            if (imageViewRecipientWide != null) {
                                                                                // The recipient include's root must be a
                                                                                // ConstraintLayout; otherwise the cast throws
                                                                                // ClassCastException, before the remaining children
                                                                                // are checked.
                                                                                val recipientRoot = recipientView as ConstraintLayout
                                                                                recipientId = R.id.space_avatar
                                                                                val spaceAvatar = ViewBindings.findChildViewById<Space>(recipientView, recipientId)
                                                                                if (spaceAvatar != null) {
                                                                                    recipientId = R.id.space_avatar_wide
                                                                                    val spaceAvatarWide = ViewBindings.findChildViewById<Space>(recipientView, recipientId)
                                                                                    if (spaceAvatarWide != null) {
                                                                                        recipientId = R.id.text_view_audience_name
                                                                                        val textViewAudienceName = ViewBindings.findChildViewById<TextView>(recipientView, recipientId)
                                                                                        if (textViewAudienceName != null) {
                                                                                            recipientId = R.id.text_view_audience_type
                                                                                            val textViewAudienceType = ViewBindings.findChildViewById<TextView>(recipientView, recipientId)
                                                                                            if (textViewAudienceType != null) {
                                                                                                recipientId = R.id.text_view_general_audience
                                                                                                val textViewGeneralAudience = ViewBindings.findChildViewById<TextView>(recipientView, recipientId)
                                                                                                if (textViewGeneralAudience != null) {
                                                                                                    val recipient = RecipientBinding(
                                                                                                        recipientRoot, barrierAvatar, groupAvatar,
                                                                                                        groupAvatarWide, imageViewRecipient,
                                                                                                        imageViewRecipientMask,
                                                                                                        imageViewRecipientMaskWide,
                                                                                                        imageViewRecipientWide, recipientRoot,
                                                                                                        spaceAvatar, spaceAvatarWide,
                                                                                                        textViewAudienceName, textViewAudienceType,
                                                                                                        textViewGeneralAudience
                                                                                                    )
                                                                                                    // From here on, id again tracks top-level views, and
                                                                                                    // a miss among them falls through to return@lookup.
                                                                                                    id = R.id.scrollview
                                                                                                    val scrollview = ViewBindings.findChildViewById<NestedScrollView>(view, id)
                                                                                                    if (scrollview != null) {
                                                                                                        id = R.id.text_recipients_title
                                                                                                        val textRecipientsTitle = ViewBindings.findChildViewById<TextView>(view, id)
                                                                                                        if (textRecipientsTitle != null) {
                                                                                                            id = R.id.toolbar
                                                                                                            val toolbar = ViewBindings.findChildViewById<ToolbarTop>(view, id)
                                                                                                            if (toolbar != null) {
                                                                                                                id = R.id.toolbar_attachment
                                                                                                                val toolbarAttachment = ViewBindings.findChildViewById<ToolbarAttachment>(view, id)
                                                                                                                if (toolbarAttachment != null) {
                                                                                                                    // The root must be a FrameLayout; otherwise the cast
                                                                                                                    // throws ClassCastException.
                                                                                                                    return FragmentDiscussionEditBinding(
                                                                                                                        view as FrameLayout, buttonAudience,
                                                                                                                        buttonAudienceArrow, buttonClearAudience,
                                                                                                                        containerMessage, editBody, editSubject,
                                                                                                                        groupRecipient, overlay, recipient,
                                                                                                                        scrollview, textRecipientsTitle, toolbar,
                                                                                                                        toolbarAttachment
                                                                                                                    )
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    // Reached only when one of the last four top-level
                                                                                                    // views is missing. Leaving the run block skips the
                                                                                                    // recipient throw and lands on the final one, which
                                                                                                    // names that view through id.
                                                                                                    return@lookup
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // A missing child of the recipient include is named
                                                    // from recipientId and the recipient view's
                                                    // resources.
                                                    throw NullPointerException(
                                                        "Missing required view with ID: " + recipientView.resources.getResourceName(recipientId)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached for any missing top-level view, including the recipient view itself; with
            // the toolbar missing, for example, id is R.id.toolbar here.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }

    /** Opens the audience sheet, in the given state or fresh (the merged click steps' audience button). */
    fun updateAudience(sheetState: BottomSheet.BottomSheetState?) {
        showAudienceSheet(sheetState)
    }
}
