/*
 * Renders recent search queries in a RecyclerView, one row per entry of items, each showing the
 * query text with a clickable row and a clear button. Rows are inflated from a layout and bound
 * through a ButtonLabelBinding, which is built only after both required child views are found. If
 * either view is missing, creation fails at once with an error that names the absent id. Row
 * clicks and button clicks go to listeners that receive the adapter, the entry and a code of 1 or
 * 2.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import app.courses.ui.CourseClickListener
import app.courses.ui.MultiTargetClickListener
import binding.ButtonLabelBinding
import ph.BaseListAdapter
import io.reactivex.rxjava3.subjects.PublishSubject
import app.search.items.SearchItem

class RecentQueriesAdapter(itemView: Fragment) : BaseListAdapter<RecyclerView.ViewHolder>(itemView) {
    /**
     * Callers replace this list and must notify the adapter themselves, because getItemCount and
     * binding read it directly.
     */
    var items: List<SearchItem.RecentQuery> = emptyList()
    @JvmField
    val itemClicks = PublishSubject.create<SearchItem.RecentQuery>()
    @JvmField
    val clearClicks = PublishSubject.create<SearchItem.RecentQuery>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end of the list leaves the holder unbound instead of throwing.
        val entry = items.getOrNull(position) ?: return
        val vh = holder as RecentQueryViewHolder
        vh.binding.labelText.text = entry.text
        vh.binding.rootLayout.setOnClickListener(CourseClickListener(this, entry, 1))
        vh.binding.actionButton.setOnClickListener(
            MultiTargetClickListener(
                this,
                entry,
                2
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_recent_query, parent, false)
        // Holds the id currently looked up so the error names the missing view
        var missingId = R.id.button_clear
        val clearButton = view.findViewById<ImageButton?>(missingId)
        if (clearButton != null) {
            missingId = R.id.text_title
            val labelView = view.findViewById<TextView?>(missingId)
            if (labelView != null) {
                // The cast assumes the layout's root is a FrameLayout; any other root throws
                // ClassCastException.
                val root = view as FrameLayout
                return RecentQueryViewHolder(view, ButtonLabelBinding(root, clearButton, labelView))
            }
        }
        val missingName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingName")
    }

    inner class RecentQueryViewHolder(root: View, val binding: ButtonLabelBinding) : RecyclerView.ViewHolder(root)
}
