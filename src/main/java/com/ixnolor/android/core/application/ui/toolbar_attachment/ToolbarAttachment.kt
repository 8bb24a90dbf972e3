/*
 * Shows a toolbar with a send button and at most one attachment: an attach button when none is
 * set, otherwise a group with its name and a remove button. The attachment and its category live
 * in the state of a view model supplied by ParentViewModelDelegate, and the view itself keeps only
 * a category read from XML. On attach it applies that category, refreshes the views, wires the
 * buttons and subscribes to view-model updates; detaching disposes that subscription.
 */
package com.ixnolor.android.core.application.ui.toolbar_attachment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.r0_2
import attachment.AttachmentResetHandler
import attachment.ParentViewModelDelegate
import attachment.ToolbarAttachmentViewModel
import binding.ToolbarAttachmentBinding
import com.ixnolor.android.application.R
import app.course.model.ItemType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import upload.UploadState
import app.upload.api.UploadedFile
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import app.ui.MediaCapture

class ToolbarAttachment constructor(context: Context, set: AttributeSet?) : FrameLayout(context,set,0),KoinComponent {

	private val binding: ToolbarAttachmentBinding

	init {
		val inflater: LayoutInflater = LayoutInflater.from(context)
		val view: View = inflater.inflate(R.layout.toolbar_attachment,this,false)
		addView(view)
		// Each lookup result is null-checked in layout order, and id is advanced before each
		// lookup, so the thrown exception names the first id whose result was null.
		binding = run {
			var id: Int = R.id.button_attach
			val buttonAttach = r0_2.E(view,id) as ImageButton?
			if(buttonAttach!=null) {
				id = R.id.button_attachment_remove
				val buttonAttachmentRemove = r0_2.E(view,id) as ImageView?
				if(buttonAttachmentRemove!=null) {
					id = R.id.button_send
					val buttonSend = r0_2.E(view,id) as Button?
					if(buttonSend!=null) {
						id = R.id.group_attachment
						val groupAttachment = r0_2.E(view,id) as Group?
						if(groupAttachment!=null) {
							id = R.id.image_attachment
							val imageAttachment = r0_2.E(view,id) as ImageView?
							if(imageAttachment!=null) {
								// The cast throws if the layout's root is not a ConstraintLayout;
								// the same view fills both root arguments of the binding.
								val root: ConstraintLayout = view as ConstraintLayout
								id = R.id.text_attachment_name
								val textAttachmentName = r0_2.E(view,id) as TextView?
								if(textAttachmentName!=null) {
									return@run ToolbarAttachmentBinding(root,buttonAttach,buttonAttachmentRemove,buttonSend,groupAttachment,imageAttachment,root,textAttachmentName)
								}
							}
						}
					}
				}
			}
			val resourceName: String = view.resources.getResourceName(id)
			throw NullPointerException("Missing required view with ID: " + resourceName)
		}
	}

	/**
	 * May be null, and every use is null-safe. Without a view model, attachments read as empty,
	 * the category reads as null, and setters do nothing.
	 */
	private val viewModel: ToolbarAttachmentViewModel? by ParentViewModelDelegate()

	private val androidUtil: MediaCapture by inject()

	private val attachmentUploader: UploadState by inject()

	val buttonSend: Button by binding::buttonSend

	private val buttonAttach: ImageButton by binding::buttonAttach

	val isAttachEnabled: Boolean by attachmentUploader::isUploading

	var allowAttachments: Boolean = true
		set(value) {
			field = value
			updateAttachmentViews()
		}

	private var subscriptions = ll.a_2()

	/**
	 * Must stay declared above the init block below; otherwise its null initializer would run
	 * afterwards and erase the value read there.
	 */
	private var pendingCategory: ItemType? = null

	init {
		context.theme.obtainStyledAttributes(set,R.styleable.ToolbarAttachment,0,0).apply {

			try {
				// An absent attribute gives -1. An index outside ItemType.values(), such as 5 when
				// there are fewer than six values, leaves pendingCategory null.
				val index: Int = getInt(R.styleable.ToolbarAttachment_attachment_category,-1)

				if(index>-1 && index<ItemType.values().size) {
					pendingCategory = ItemType.values()[index]
				}
			}
			finally {
				recycle()
			}
		}
	}

	fun updateAttachmentViews() = with(binding) {

		// Skips the work until the view has a parent; onAttachedToWindow calls this again.
		if(this@ToolbarAttachment.parent==null) {
			return@with
		}

		// With attachments allowed, having none shows only the attach button and having one shows
		// only the attachment group; when disallowed, both are hidden.
		this@ToolbarAttachment.buttonAttach.visibility = when {
			attachments.isEmpty() && allowAttachments -> View.VISIBLE
			else -> View.GONE
		}
		groupAttachment.visibility = when {
			this@ToolbarAttachment.buttonAttach.visibility==View.VISIBLE || !allowAttachments -> View.GONE
			else -> View.VISIBLE
		}
		textAttachmentName.text = attachments.firstOrNull()?.name
		binding.textAttachmentName.setBackgroundColor(ContextCompat.getColor(
			context,
			R.color.attachment_view_background
		))
	}

	var attachmentCategory: ItemType?
		get() {
			return viewModel?.state?.attachmentCategory
		}
		set(value) {
			viewModel?.state?.attachmentCategory = value
		}

	/**
	 * The state holds at most one file. The setter keeps only the first element, so setting [a, b]
	 * and then reading gives [a].
	 */
	var attachments: List<UploadedFile>
		get() {
			return viewModel?.state?.attachment?.let { listOf(it) } ?: emptyList()
		}
		set(value) {
			viewModel?.state?.attachment = value.firstOrNull()
			updateAttachmentViews()
		}



	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		// pendingCategory is never cleared, so every attach reapplies it and overwrites any
		// category set on the state in between.
		if(pendingCategory!=null) {
			attachmentCategory = pendingCategory
		}

		updateAttachmentViews()

		// Listeners are set again on every attach, replacing the earlier ones; a click without a
		// view model does nothing.
		binding.buttonAttach.setOnClickListener {
			viewModel?.let { viewModel ->
				androidUtil.addTags(viewModel.contentSelectedKey,"application/mspowerpoint","application/powerpoint","application/vnd.ms-powerpoint","application/x-mspowerpoint","application/vnd.openxmlformats-officedocument.presentationml.presentation","application/msword","application/ms-doc","application/doc","application/vnd.openxmlformats-officedocument.wordprocessingml.document","application/pdf","image/*","video/*","audio/*")
			}
		}

		binding.buttonAttachmentRemove.setOnClickListener { attachments = emptyList() }

		viewModel?.updates?.let {

			it.subscribe(AttachmentResetHandler(this)).addTo(subscriptions)
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// The field is reassigned after disposing so the next attach adds its subscription to a
		// new value rather than to the disposed one.
		subscriptions.dispose()
		subscriptions = ll.a_2()
	}

	companion object {
		/** A click on the attach or the remove button, for the Java click listener that names it. */
		@JvmStatic
		fun handleClick(toolbar: ToolbarAttachment, view: View) {
			// Compares by identity. Any other view is handled as the attach button, with the same
			// call its listener makes in onAttachedToWindow.
			if (view === toolbar.binding.buttonAttachmentRemove) {
				toolbar.attachments = emptyList()
				return
			}
			toolbar.viewModel?.let { viewModel ->
				toolbar.androidUtil.addTags(viewModel.contentSelectedKey,"application/mspowerpoint","application/powerpoint","application/vnd.ms-powerpoint","application/x-mspowerpoint","application/vnd.openxmlformats-officedocument.presentationml.presentation","application/msword","application/ms-doc","application/doc","application/vnd.openxmlformats-officedocument.wordprocessingml.document","application/pdf","image/*","video/*","audio/*")
			}
		}
	}
}
