/*
 * Applies paging events to an InfiniteAdapter. A page of models is appended as rows, while an
 * empty page drops the loader and reports emptiness if no rows remain. A loading event adds the
 * loader, and any other event appends a try-again row and invokes the adapter's onLoadMore
 * callback. Changes are reported as targeted range notifications rather than a full refresh.
 */
package app.pagination

import android.os.Handler
import android.os.Looper

class ItemsEventHandler<Model : Any>(private val adapter: InfiniteAdapter<Model>) : Function1<InfiniteAdapter.Action, Any> {

    override fun invoke(event: InfiniteAdapter.Action): Any {
        with(adapter) {
            if (event is InfiniteAdapter.Action.UsersAction<*>) {
                @Suppress("UNCHECKED_CAST")
                val list = event.users as List<Model>
                // The loader is removed even for an empty page, but onEmpty fires only when no
                // rows are left at all.
                if (list.isEmpty()) {
                    removeLoader()
                    if(items.isEmpty()){
                        dataSource.onEmpty()
                    }
                } else {
                    logger.logVerbose("InfiniteAdapter -> Adding items to bottom", null)
                    removeTryAgain()
                    removeLoader()
                    // Size is taken after the try-again and loader rows go (their removals are
                    // reported), and the inserted range starts from it.
                    val lastSize = items.size
                    // The last existing model is compared against the first new one, so a type 3
                    // row can also separate pages; this model is null when the list is empty.
                    val header = items.lastOrNull()?.item
                    val newList = arrayListOf<ListItem<Model?>>().also { it.addAll(items) }
                    list.forEachIndexed { index, any ->
                        val previousItem = if (index == 0) header else list[index - 1]
                        // a type 3 row goes before the item when the delegate asks for it; type 1 is the item row
                        if (dataSource.areItemsTheSame(previousItem, any)) {
                            newList.add(ListItem(any, 3))
                        }
                        newList.add(ListItem(any, 1))
                    }
                    items = newList
                    // For example, 5 rows before plus 3 models with one type 3 row gives 9 rows,
                    // so position 4 is rebound and 4 rows are inserted from 5.
                    notifyItemChanged(lastSize - 1)
                    val count = items.size - lastSize
                    notifyItemRangeInserted(lastSize, count)
                    // This is queued on the main looper, so it runs after this handler returns.
                    Handler(Looper.getMainLooper()).post(BottomLoadSubscriber(this))
                }
            } else if (event == InfiniteAdapter.Action.Loading) {
                addLoader()
            } else {
                // type 4 is the try-again row
                items.add(ListItem(null, 4))
                val position = items.lastIndex
                notifyItemRangeInserted(position, 1)
                onLoadMore.invoke()
                logger.logVerbose("InfiniteAdapter -> TryAgain added", null)
            }
        }
        return Unit
    }
}
