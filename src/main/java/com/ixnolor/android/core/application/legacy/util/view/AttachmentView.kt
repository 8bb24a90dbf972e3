/*
 * Shows an attachment name with an optional remove button and turns clicks into Rx streams instead
 * of listener callbacks. Clicks on the inflated root and on the remove button are pushed into two
 * PublishSubjects, which callers read through the observable getters on the main thread.
 * Construction applies the remove-button visibility from the layout attribute, and any exception
 * during that setup is logged and hides the whole view.
 */
package com.ixnolor.android.core.application.legacy.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.AttachmentViewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import app.util2.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AttachmentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), KoinComponent {

    private val binding = AttachmentViewBinding.inflate(LayoutInflater.from(context), this, false)

    private val clickSubject: PublishSubject<Unit> = PublishSubject.create()
    private val removeClickSubject: PublishSubject<Unit> = PublishSubject.create()

    private val log: Logger2 by inject()

    companion object {
        // Used when layout attributes exist but leave out the remove-button one; with no
        // attributes at all the button is GONE instead.
        private const val DEFAULT_VISIBILITY = View.VISIBLE
    }

    /*
        Initialization
     */

    init {
        addView(binding.root)

        try {
            binding.root.setOnClickListener { clickSubject.onNext(Unit) }
            binding.attachmentRemoveButton.setOnClickListener { removeClickSubject.onNext(Unit) }

            if (attrs != null) {
                val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AttachmentView, 0, 0)
                try {
                    setRemoveButtonVisibility(typedArray.getInteger(R.styleable.AttachmentView_attachment_remove_button, DEFAULT_VISIBILITY))
                } finally {
                    typedArray.recycle()
                }
            } else {
                setRemoveButtonVisibility(View.GONE)
            }
        } catch (throwable: Exception) {
            log.logThrowable(throwable, "Could not initialize AttachmentView")
            visibility = View.GONE
        }
    }

    /*
        Private functions
     */

    override fun setOnClickListener(listener: OnClickListener?) {
        // A null listener is ignored, so an installed listener cannot be cleared this way; the
        // listener goes on this layout, not on the inflated root that feeds the click subject.
        if (listener == null) {
            return
        }
        super.setOnClickListener(listener)
    }

    private fun setRemoveButtonVisibility(visibility: Int) {
        // Only GONE and VISIBLE are applied; INVISIBLE or any other integer leaves the button as
        // it is.
        when (visibility) {
            View.GONE, View.VISIBLE -> binding.attachmentRemoveButton.visibility = visibility
        }
    }

    /*
        Public functions
     */

    fun getClickObservable(): Observable<Unit> {
        // hide() stops callers from casting back to the subject and emitting; each click is
        // delivered on the main thread.
        return clickSubject.hide().observeOn(AndroidSchedulers.mainThread())
    }

    fun getRemoveButtonObservable(): Observable<Unit> {
        return removeClickSubject.hide().observeOn(AndroidSchedulers.mainThread())
    }

    fun setName(name: String) {
        if (name.isEmpty()) return

        // One pass trims both ends: currentIndex skips leading characters at or below 0x20, then
        // each later iteration moves lastIndex back until it reaches a visible one. For "  ab ",
        // currentIndex stops at 2 and lastIndex goes from 4 to 3, giving "ab".
        var currentIndex = 0
        var lastIndex = name.length - 1
        var foundNonSpace = false
        val trimmedStartingName = lastIndex

        for (i in 0..trimmedStartingName) {
            val trimmedChar = if (foundNonSpace) lastIndex else currentIndex

            val isSpaceEtc = name[trimmedChar].toInt() <= 0x20 // whitespace or control characters
            if (!foundNonSpace) {
                if (isSpaceEtc) {
                    currentIndex++
                } else {
                    foundNonSpace = true
                }
            } else {
                if (!isSpaceEtc) {
                    break
                }
                lastIndex--
            }
        }
        // A name made only of such characters leaves currentIndex at the length, giving an empty
        // substring.
        var cleanedName = name.substring(currentIndex, lastIndex + 1)

        val punctuationMark = " "
        // The shown text always ends in one space, which getName returns too.
        cleanedName += punctuationMark

        binding.attachmentNameTextView.text = cleanedName
        binding.attachmentNameTextView.requestLayout()
        binding.attachmentNameTextView.invalidate()
    }

    fun getName(): String {
        return binding.attachmentNameTextView.text.toString()
    }
}
