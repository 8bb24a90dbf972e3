/*
 * Shows a submit button whose label and background tint follow a ButtonState. Setting state calls
 * updateButton, and entering WRONG_ANSWER or EMPTY_ANSWER there posts a ResetStateAction that
 * later restores the earlier state. Each post stamps a fresh UUID, so only the newest pending
 * reset takes effect. The inner button is inflated lazily and added to this layout on attach.
 */
package com.ixnolor.android.core.application.ui.questions

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import binding.QuestionSubmitButtonBinding
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.UUID

class QuestionSubmitButton constructor(context: Context,attrs: AttributeSet?) : FrameLayout(context,attrs) {
	/**
	 * The inflated root is cast to MorphableButton, which throws if the layout root is another
	 * type, and the same button is passed as both binding arguments.
	 */
	private val binding: QuestionSubmitButtonBinding by lazy {
		val inflater: LayoutInflater = LayoutInflater.from(context)
		val view: View = inflater.inflate(R.layout.reusable_question_submit_button,this,false)
		Objects.requireNonNull(view,"rootView")
		val button: MorphableButton = view as MorphableButton
		QuestionSubmitButtonBinding(button,button)
	}

	enum class ButtonState {
		SUBMIT_ANSWER,
		SUBMIT_TEST,
		SUBMIT_SURVEY,
		WRONG_ANSWER,
		EMPTY_ANSWER
	}

	var state: ButtonState = ButtonState.SUBMIT_ANSWER
		set(value) {
			// previousState records the last state that was not WRONG_ANSWER or EMPTY_ANSWER,
			// so every reset returns to the state held before the temporary one.
			if(field!=ButtonState.WRONG_ANSWER && field!=ButtonState.EMPTY_ANSWER) previousState = field
			field = value
			updateButton()
		}
	/**
	 * Null until the first state change; in that case a reset falls back to SUBMIT_ANSWER.
	 */
	var previousState: ButtonState? = null

	/**
	 * Identifies the most recently scheduled state reset; older resets are ignored.
	 */
	var pendingRequestId: UUID? = null

	/**
	 * Restores the previous state after two seconds, unless another reset has been scheduled meanwhile.
	 */
	fun scheduleStateReset() {
		// The action reads the button through this reference and does nothing if the button has
		// been collected before the delay ends.
		val reference = WeakReference(this)
		val uuid: UUID = UUID.randomUUID()
		pendingRequestId = uuid
		Handler(Looper.getMainLooper()).postDelayed(ResetStateAction(reference,uuid,this),2000)
	}

	fun updateButton() {
		binding.button.text = when(state) {
			ButtonState.SUBMIT_ANSWER -> context.getString(R.string.unit_question_submit_answer)
			ButtonState.SUBMIT_TEST -> context.getString(R.string.test_submit)
			ButtonState.SUBMIT_SURVEY -> context.getString(R.string.survey_submit)
			// Every updateButton call in a temporary state reschedules. For example, an attach
			// while WRONG_ANSWER is showing restarts the two-second wait, because the older
			// reset's id no longer matches.
			ButtonState.WRONG_ANSWER -> {
				scheduleStateReset()
				context.getString(R.string.unit_question_wrong_answer)
			}

			ButtonState.EMPTY_ANSWER -> {
				scheduleStateReset()
				context.getString(R.string.unit_question_empty_answer)
			}
		}
		// EMPTY_ANSWER keeps the default background; only WRONG_ANSWER gets a different tint.
		val colorInt: Int = ResourcesCompat.getColor(
			/* res = */ binding.button.resources,
			/* id = */ when(state) {
				ButtonState.SUBMIT_ANSWER,ButtonState.SUBMIT_TEST,ButtonState.SUBMIT_SURVEY,
				ButtonState.EMPTY_ANSWER,
			-> R.color.button_background_default

				ButtonState.WRONG_ANSWER -> R.color.question_wrong_button_background
			},
			/* theme = */ null
		)
		val colorStateList: ColorStateList = ColorStateList.valueOf(colorInt)
		binding.button.backgroundTintList = colorStateList
	}

	val morphableButton: MorphableButton? get() {
		return try { binding.button }
		catch(err: Throwable) { null }
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// addView throws if the root already has a parent, as on a second attach. Swallowing that
		// keeps a single copy and still refreshes the label.
		try { addView(binding.root) }
		catch(err: Throwable) {}
		updateButton()
	}





	/**
	 * Null clears the click listener.
	 */
	fun setOnClickListener(l: ((View) -> Unit)?) {
		binding.button.setOnClickListener(l?.let { View.OnClickListener(it) })
	}

	companion object {
		const val INITIAL_STATE: Int = 0
	}
}
