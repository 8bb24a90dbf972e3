/*
 * RecyclerView adapter for a paged list that mixes model rows with loader, header and retry rows,
 * and tracks a numeric loadState for bottom loads. Each Action pushed into actions first goes
 * through LoadStateFilter. It is then passed to LoadStateReducer, which updates loadState, and
 * finally to ItemsEventHandler. That subscription is added to the disposable container given at
 * construction. Load requests leave through loadMoreSignal, from loadMore or from
 * BottomLoadSubscriber. Item types run from 1 to 4, and each view type is one lower.
 */
package app.pagination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.rx2.SharedObservables
import app.util2.Logger2
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.ReusableItemLoaderBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InfiniteAdapter<Model : Any>(
    val dataSource: AdapterDelegate<Model?>,
    val disposable: ll.a_2,
    val onLoadMore: () -> Unit,
    val isLoading: () -> Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Events fed into actions: the two UsersAction kinds carry a page of models, while the others
     * only move loadState.
     */
    sealed class Action {
        sealed class UsersAction<out Model>(
            open val users: List<Model>,
        ) : Action()

        data class Reload<out Model>(
            override val users: List<Model>,
        ) : UsersAction<Model>(users)

        data class UpdateBottom<out Model>(
            override val users: List<Model>,
        ) : UsersAction<Model>(users)

        object Loading : Action()

        object Failed : Action()

        /** Nothing happened yet; the adapter drops it. */
        object Idle : Action()
    }

    /**
     * Resolved lazily through Koin on first use, so it is not needed until something is logged.
     */
    val logger: Logger2 by inject()

    // Item types: 1 item, 2 loader, 3 header, 4 try again
    var items: MutableList<ListItem<Model?>> = arrayListOf()
    /**
     * Emits true once for each accepted load request. Forced calls to loadMore always emit,
     * whatever the loadState.
     */
    val loadMoreSignal = io.reactivex.rxjava3.subjects.PublishSubject.create<Boolean>()
    val actions = io.reactivex.rxjava3.subjects.PublishSubject.create<Action>()

    // 1 after a reload or a non-empty bottom page, 2 when a bottom load is triggered,
    // 3 while loading, 4 after a failed load, 5 after an empty bottom page
    var loadState = 1

    /**
     * The filter reads loadState before the reducer changes it. For example, a second Loading that
     * arrives while the state is 3 is dropped before it reaches the reducer or the items handler.
     */
    init {
        disposable.add(
            SharedObservables.fromSubject(actions, Action.Failed)
                .filter(LoadStateFilter(this)::invoke)
                .doOnNext(LoadStateReducer(this)::invoke)
                .subscribe(ItemsEventHandler(this)::invoke),
        )
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // A position outside items falls back to type 4, giving view type 3, which is the retry
        // footer.
        val type = items.getOrNull(position)?.type ?: 4
        // view types are the item types shifted to start at zero
        return type - 1
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (items[position].type) {
            2 -> {
                // The cast holds because onCreateViewHolder builds an ItemViewHolder for item type
                // 2.
                holder as ItemViewHolder

                holder.binding.progressBar.visibility = View.VISIBLE
            }
            4 -> {
                // Tapping the retry row calls the onLoadMore lambda from the constructor, not
                // loadMore in this class.
                holder.itemView.setOnClickListener { onLoadMore() }
            }
            3 -> dataSource.bindViewHolder(holder, items[position].item)
            1 -> {
                // A model row counts as last when it is the final row or the next row is a header,
                // loader or retry row. With types [1,1,2], position 1 is last because position 2
                // is a loader. The first check short-circuits, so the final position never reads
                // past the end.
                val last = position == lastIndex() ||
                    when (items[position + 1].type) {
                        3, 2, 4 -> true
                        else -> false
                    }

                // True only for the final row after an empty bottom page (state 5), which is the
                // state where loadMore rejects further bottom loads.
                val lastIfFull = position == lastIndex() && loadState == 5

                // A row whose item is null gets neither bound nor a click listener.
                val model = items[position].item ?: return
                dataSource.bindViewHolderWithState(holder, model, last, lastIfFull)

                holder.itemView.setOnClickListener { dataSource.onItemSelected(model) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Adding 1 restores the item type that getItemViewType subtracted. The data source methods
        // still receive the zero-based view type.
        return when (viewType + 1) {
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.reusable_item_loader, parent, false)
                val binding = ReusableItemLoaderBinding.bind(view)
                ItemViewHolder(binding)
            }
            4 -> dataSource.createFooterViewHolder(parent, viewType)
            3 -> dataSource.createHeaderViewHolder(parent, viewType)
            1 -> dataSource.createViewHolder(parent, viewType)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Appends without checking for an existing loader, so callers must avoid adding two.
     */
    fun addLoader() {
        items.add(ListItem(null, 2))
        notifyItemInserted(lastIndex())
        logger.logDebug("InfiniteAdapter -> Loader added", null)
    }

    fun lastIndex() = items.size - 1

    /**
     * A forced request always signals; otherwise only state 1 signals, and every other state just
     * logs.
     */
    fun loadMore(forced: Boolean) {
        if (forced) {
            loadMoreSignal.onNext(true)
            return
        }
        // Unlike BottomLoadSubscriber, state 1 emits here without moving to state 2, so two quick
        // calls both emit.
        when (loadState) {
            4 -> {
                logger.logDebug("InfiniteAdapter -> Load more items (bottom) rejected, lastLoadFailed!", null)
            }

            5 -> {
                logger.logDebug("InfiniteAdapter -> Load more items (bottom) rejected, lastBottomLoadWasEmpty!", null)
            }

            3, 2 -> {
                logger.logDebug("InfiniteAdapter -> Load more items (bottom) rejected, still loading!", null)
            }

            1 -> {
                loadMoreSignal.onNext(true)
            }
        }
    }

    fun removeLoader() {
        // Guards the empty list, where lastIndex() is -1.
        if (lastIndex() < 0) return
        if (items[lastIndex()].type == 2) {
            items.removeAt(lastIndex())
            logger.logDebug("InfiniteAdapter -> Loader removed", null)
            // After removal, lastIndex() + 1 is the position the removed row held. With 5 rows,
            // row 4 is removed and 4 is notified.
            notifyItemRemoved(lastIndex() + 1)
        }
    }

    fun removeTryAgain() {
        if (lastIndex() < 0) return
        if (items[lastIndex()].type == 4) {
            items.removeAt(lastIndex())
            logger.logDebug("InfiniteAdapter -> TryAgain removed", null)
            // Same position reasoning as removeLoader: notify the index the retry row had before
            // removal.
            notifyItemRemoved(lastIndex() + 1)
        }
    }
}
