/*
 * A search field view that inflates its layout, reads its hint from XML attributes, and turns
 * typing and search-button taps into one stream of normalized, deduplicated, debounced queries.
 * Text changes and taps both feed refreshTrigger, and callers drive the spinner through setLoading
 * or subscribeLoading. The button click listeners and the clear-button watcher are installed in
 * onAttachedToWindow, so the buttons respond only after the view is attached.
 */
package com.ixnolor.android.core.application.util.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.widget.doAfterTextChanged
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import binding.ReusableSearchBarBinding
import com.ixnolor.android.application.R
import extensions.normalizeQuery
import app.rx2.textValues
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import scheduling.SchedulerProvider
import app.rx2.SharedStream
import app.rx2.asSharedStream
import app.rx2.addTo
import java.util.concurrent.TimeUnit
import app.util4.AppUtils

class SearchBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0), KoinComponent {

    private val schedulerProvider by inject<SchedulerProvider>()
    /**
     * Carries search-button taps. getSearchTrigger maps each Unit to the edit text's current
     * content.
     */
    private val searchSubject = PublishSubject.create<Unit>()
    private lateinit var binding: ReusableSearchBarBinding
    /**
     * Kept so that a later attach can remove the old watcher before adding a new one.
     */
    private var clearButtonWatcher: TextWatcher? = null

    var hint: String? = null
        set(value) {
            field = value
            getSearchEditText().hint = value
        }
    val editText get() = getSearchEditText()

    init {
        binding = ReusableSearchBarBinding.inflate(LayoutInflater.from(context), this, true)
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.SearchBar, 0, 0)
        try {
            hint = attributes.getString(R.styleable.SearchBar_hint)
        } finally {
            attributes.recycle()
        }
    }

    /**
     * The spinner and the search button swap places: loading shows only the spinner, and not
     * loading shows only the button.
     */
    fun setLoading(loading: Boolean) {
        getSearchActivityIndicator().visibility = if (loading) VISIBLE else GONE
        getSearchButton().visibility = if (loading) GONE else VISIBLE
    }

    fun subscribeLoading(loading: SharedStream<Boolean>, disposable: CompositeDisposable) {
        // map is used only for its side effect. The subscription lasts until the caller's
        // CompositeDisposable is cleared.
        loading.map { setLoading(it) }
            .subscribe()
            .addTo(disposable)
    }

    // Queries from typing and from the search button, without repeats and debounced by 200 ms.
    val refreshTrigger: SharedStream<String>
        get() {
            // Each read of this property builds a new pipeline, so subscribe once and keep it. A
            // tap on text that was just typed is dropped as a repeat when it normalizes to the
            // same value. Results arrive only after 200 ms without a new query, on the computation
            // scheduler.
            val stream = SharedStream.merge(getQueryDriver(), getSearchTrigger(), null, null)
                .map { it.normalizeQuery() }
            val distinctQueries = SharedStream(stream.distinctUntilChanged())
            return SharedStream(
                distinctQueries.debounce(200L, TimeUnit.MILLISECONDS, getSchedulers().computation())
            )
        }

    /**
     * Each search tap emits the current query from the edit text.
     */
    private fun getSearchTrigger(): SharedStream<String> {
        return searchSubject
            .asSharedStream()
            .map { getText() }
            .asSharedStream()
    }

    private fun getQueryDriver(): SharedStream<String> {
        return getSearchEditText().textValues()
            .asSharedStream()
    }

    private fun getSearchActivityIndicator(): ProgressBar {
        return binding.searchLoadingBar
    }

    private fun getSearchButton(): ImageView {
        return binding.imageViewSearch
    }

    private fun getClearButton(): ImageButton {
        return binding.imageButtonClear
    }

    private fun getSchedulers(): SchedulerProvider {
        return schedulerProvider
    }

    private fun getSearchEditText(): EditText {
        return binding.editSearch
    }

    private fun onSearchClicked(view: View) {
        // The tap is emitted first. Then the soft keyboard is toggled with SHOW_FORCED and focus
        // is flipped: a focused field loses focus, and an unfocused one gains it.
        searchSubject.onNext(Unit)
        context?.let {
            val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInputFromWindow(
                getSearchEditText().windowToken,
                InputMethodManager.SHOW_FORCED,
                0
            )
        }
        if (getSearchEditText().isFocused) {
            getSearchEditText().clearFocus()
        } else
            getSearchEditText().requestFocus()

    }

    private fun onClearClicked(view: View) {
        // Clearing the text fires the after-text-changed watcher, which hides the clear button.
        getSearchEditText().text.clear()
    }

    fun getText(): String {
        return getSearchEditText().text.toString()
    }

    fun setText(text: String?) {
        // Input is trimmed and null empties the field. The cursor then moves to the end of the new
        // text.
        getSearchEditText().setText(text?.trim())
        getSearchEditText().setSelection(getSearchEditText().text.length)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        getSearchButton().setOnClickListener { onSearchClicked(it) }
        // Removing the previous watcher stops repeated attaches from stacking watchers on the same
        // field.
        clearButtonWatcher?.let { getSearchEditText().removeTextChangedListener(it) }
        clearButtonWatcher = getSearchEditText().doAfterTextChanged { text ->
            getClearButton().visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
        }
        getClearButton().setOnClickListener { onClearClicked(it) }
        setLoading(false)
    }

    companion object {
        /** The clear button's click, for the Java click listener that names it. */
        @JvmStatic
        fun onClearClicked(bar: SearchBar, view: View) = bar.onClearClicked(view)

        /** A click on the bar's clear or search button, for the Java click listener that names it. */
        @JvmStatic
        fun handleClick(bar: SearchBar, view: View) =
            if (view === bar.getClearButton()) bar.onClearClicked(view) else bar.onSearchClicked(view)
    }
}
