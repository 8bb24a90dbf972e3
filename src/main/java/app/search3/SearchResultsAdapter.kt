/*
 * List adapter showing one search-result row per entry in units, with the course image, the unit
 * name and the course description. Callers replace units and notify the adapter themselves, as
 * UnitsUpdateHandler does. Row taps are pushed as SearchItem.Loaded into itemClicks, which the
 * fragment forwards to its parent. Every position uses a single layout and the same ViewHolder.
 */
package app.search3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ph.BaseListAdapter
import app.auth2.UnifiedSearchUnitResult
import app.search.items.SearchItem
import io.reactivex.rxjava3.subjects.PublishSubject
import app.ui.ImageLoader
import com.ixnolor.android.application.R
import binding.ItemSearchResultBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.search.SearchResultsBase

class SearchResultsAdapter(
    fragment: Fragment,
) : BaseListAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {
    private val imageLoader: ImageLoader by inject()

    var units: List<UnifiedSearchUnitResult> = emptyList()
    val itemClicks = PublishSubject.create<SearchItem>()

    init {
        // Stable ids let RecyclerView match rows by unit id across full refreshes, so getItemId
        // has to give each row its own value.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // A position outside units, or a null along the unit and id chain, falls back to -1.
        return units.getOrNull(position)?.unit?.id?.toLong() ?: -1L
    }

    override fun getItemCount(): Int = units.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Positions past units are left unbound instead of throwing.
        val item = units.getOrNull(position)
            ?: return
        holder as ViewHolder

        // Visibility is reset on every bind because a recycled holder keeps whatever an earlier
        // row set. Progress and badge are always hidden here.
        holder.binding.image.isVisible = true
        holder.binding.title.isVisible = true
        holder.binding.subtitle.isVisible = true
        holder.binding.divider.isVisible = true

        holder.binding.progress.isGone = true
        holder.binding.badge.isGone = true

        imageLoader.load(item.course.imageUrl ?: "", holder.binding.image)

        holder.binding.title.text = item.unit.name
        holder.binding.subtitle.text = item.course.description

        // The listener captures the result from this bind, so a tap reports the row as it was last
        // bound.
        holder.binding.root.setOnClickListener { itemClicks.onNext(SearchItem.Loaded(item)) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
        return ViewHolder(view, ItemSearchResultBinding.bind(view))
    }

    inner class ViewHolder(
        view: View,
        val binding: ItemSearchResultBinding,
    ) : RecyclerView.ViewHolder(view)
}
