/*
 * A reusable empty-state or error panel inflated from ReusableContentEmptyOrErrorBinding, with an
 * image, an optional header, a message and a retry button. Layout attributes, when given, set the
 * image, message, retry visibility, image vertical bias and header visibility, and a failure while
 * applying them is logged and hides the view. Callers receive retry clicks either through the
 * retry observable or through setOnClickListener. Both install a listener on the same retry
 * button, so whichever ran last is the one that fires.
 */
package com.ixnolor.android.core.application.legacy.util.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ReusableContentEmptyOrErrorBinding
import io.reactivex.rxjava3.core.Observable
import app.util2.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ContentEmptyOrErrorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0, 0), KoinComponent {

    private val binding = ReusableContentEmptyOrErrorBinding.inflate(LayoutInflater.from(context), this, false)

    private val log: Logger2 by inject()
    /**
     * Created once on first access and then shared; each subscription installs its own listener on
     * the retry button, replacing the previous one, so only the latest subscriber gets clicks, and
     * the stream never completes.
     */
    private val retry: Observable<Unit> by lazy {
        Observable.create<Unit> { emitter ->
            binding.buttonInfoRetry.setOnClickListener { emitter.onNext(Unit) }
        }
    }

    /*
        Initialization
     */
    init {
        addView(binding.root)

        // Attributes are optional
        if (attrs != null) {
            try {
                applyAttributes(context, attrs)
            } catch (throwable: Exception) {
                log.logThrowable(throwable, "Could not initialize InformationalView")
                visibility = View.GONE
            }
        }
    }

    /*
        Private functions
     */
    private fun setHeaderVisibility(visibility: Int) {
        binding.textViewInfoHeader.visibility = visibility
    }

    private fun setVerticalBias(bias: Float) {
        // Values outside 0..1 are ignored, and the current bias stays in place.
        if (bias < 0.0f || bias > 1.0f) {
            return
        }

        val constraintLayoutParams = binding.imageViewInfoImage.layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.verticalBias = bias

        // Reassigning the modified params makes the layout pick up the new bias.
        binding.imageViewInfoImage.layoutParams = constraintLayoutParams
        binding.imageViewInfoImage.invalidate()
    }

    /*
        Public functions
     */
    fun getRetryObservable(): Observable<Unit> {
        return retry
    }

    fun setImage(resId: Int) {
        setImage(ContextCompat.getDrawable(context, resId))
    }

    fun setImage(drawable: Drawable?) {
        binding.imageViewInfoImage.setImageDrawable(drawable)
        // The image is made visible even when the drawable is null.
        binding.imageViewInfoImage.visibility = View.VISIBLE
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Sets the listener on the retry button rather than on this view, showing the button for a
        // listener and hiding it for null.
        binding.buttonInfoRetry.setOnClickListener(listener)
        binding.buttonInfoRetry.visibility = when (listener) {
            null -> View.GONE
            else -> View.VISIBLE
        }
    }

    fun setText(resId: Int) {
        binding.textViewInfoMessage.setText(resId)
    }

    fun setText(text: String?) {
        // Null or empty text keeps the previous message.
        if (!text.isNullOrEmpty()) {
            binding.textViewInfoMessage.text = text
        }
    }

    fun applyAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.InformationalView, 0, 0)
        try {
            setImage(typedArray.getDrawable(R.styleable.InformationalView_informational_image))
            setText(typedArray.getString(R.styleable.InformationalView_informational_text))
            // The raw integer is applied as a visibility constant; when the attribute is absent,
            // the button is GONE.
            binding.buttonInfoRetry.visibility = typedArray.getInt(R.styleable.InformationalView_informational_retry_visibility, View.GONE)
            // Defaults to 0.05, which places the image near the top.
            setVerticalBias(typedArray.getFloat(R.styleable.InformationalView_informational_bias_vertical, 0.05f))
            setHeaderVisibility(typedArray.getInt(R.styleable.InformationalView_informational_header_visibility, View.GONE))
        } finally {
            typedArray.recycle()
        }
    }
}
