package app.ui

import android.widget.TextView

/**
 * Interface for setting text
 */
interface TextBinder {

    /**
     * @param text Raw HTML or text content.
     * @param textView The TextView to bind.
     * @param owner Lifecycle object of the binding.
     * @param onTap Optional callback when content is clicked.
     * @param onLongTap Optional callback when content is long-clicked.
     */
    fun bind(
        text: String,
        textView: TextView,
        ignoreResults: Boolean,
        owner: androidx.lifecycle.LifecycleCoroutineScope,
        onTap: (() -> Unit)? = null,
        onLongTap: (() -> Unit)? = null
    )
}
