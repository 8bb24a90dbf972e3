/*
 * Shows SharedFileViewModel search hits as item_search_result rows, taking each row id from the
 * file's file_id so stable ids hold across refreshes. Callers replace results and notify the
 * adapter. Each bind fills type, name, course and size, and attaches a click listener built from
 * the adapter and the file.
 */
package searchresults

import ph.BaseListAdapter
import android.view.LayoutInflater
import app.search.items.SearchItem
import io.reactivex.rxjava3.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import binding.ItemSearchResultBinding
import app.sharedfile.SharedFileViewModel
import app.courses.ui.MultiTargetClickListener

class SearchResultsAdapter(hostFragment: Fragment) : BaseListAdapter<RecyclerView.ViewHolder>(hostFragment) {
    var results: List<SharedFileViewModel> = emptyList()

    @JvmField
    val clicks = PublishSubject.create<SearchItem>()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = results.size
    /**
     * Out-of-range positions give -1 instead of throwing.
     */
    override fun getItemId(position: Int) = results.getOrNull(position)?.file_id?.toLong() ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
        return SearchResultViewHolder(view, ItemSearchResultBinding.bind(view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val file = results.getOrNull(position) ?: return
        val binding = (holder as SearchResultViewHolder).binding

        // Visibility is set on every bind because holders are recycled, and a reused row may still
        // carry state from an earlier one. The badge is always hidden here.
        binding.badge.visibility = View.GONE
        binding.typeText.visibility = View.VISIBLE
        binding.nameText.visibility = View.VISIBLE
        binding.courseText.visibility = View.VISIBLE
        binding.statusText.visibility = View.VISIBLE
        binding.dateText.visibility = View.VISIBLE
        binding.sizeText.visibility = View.VISIBLE
        // The displayed type is uppercased, so "pdf" shows as "PDF".
        binding.typeText.text = file.displayedType.uppercase()
        binding.nameText.text = file.name
        binding.courseText.text = file.courseName

        val context = binding.root.context
        binding.sizeText.text = file.formatSize(context)

        binding.root.setOnClickListener(MultiTargetClickListener(this, file, 3))
    }

    class SearchResultViewHolder(view: View, val binding: ItemSearchResultBinding) : RecyclerView.ViewHolder(view)
}
