/*
 * This is the contract a paginated RecyclerView adapter relies on. It covers creating item, header
 * and footer holders, binding rows with optional first and last flags, and comparing neighbouring
 * models. It also covers releasing recycled holders and reacting to an empty result or a selected
 * item.
 */
package app.pagination

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface AdapterDelegate<Model> {

    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun bindViewHolder(holderBase: RecyclerView.ViewHolder, model: Model)

    fun bindViewHolderWithState(holderBase: RecyclerView.ViewHolder, model: Model, isFirst: Boolean, isLast: Boolean)

    fun createFooterViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun areItemsTheSame(model: Model, model1: Model): Boolean

    fun onViewRecycled(viewHolder: RecyclerView.ViewHolder)

    fun onEmpty()

    fun onItemSelected(item: Model)
}
