package app.ui.fillgaps

import android.webkit.ValueCallback
import app.rx2.SharedObservables
import app.rx2.SharedStream
import io.reactivex.rxjava3.core.Observable
import model.content.ContentItem

/** The stream shared by its subscribers; an error goes to [onError] and ends the stream quietly. */
internal fun <T : Any> Observable<T>.shareCatching(onError: (Throwable) -> Unit): SharedStream<T> =
    SharedObservables.shareCatching(this, onError)

/** The text as a field of the page script's double-quoted string: backslashes, quotes and line breaks escaped. */
internal fun String.toScriptStringContent(): String = replace("\\", "\\\\").replace("\"", "\\\"")
    .replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")

/** Ignores the script's result. */
internal object NoOpCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) = Unit
}

/** A gap's options (option id, text), as the saved answers name them. */
internal val ContentItem.options: List<Pair<Int, String>>
    get() = entries

/** The options the gap's picker offers. */
internal val ContentItem.pickerOptions: List<Pair<Int, String>>
    get() = extras
