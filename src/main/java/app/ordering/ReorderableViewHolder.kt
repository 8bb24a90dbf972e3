/*
 * Pairs one IconTextBinding row with the drag subject that the owning adapter shares among all its
 * holders.
 */
package app.ordering

import androidx.recyclerview.widget.RecyclerView
import binding.IconTextBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import gm.b_2

internal class ReorderableViewHolder(
	val binding: IconTextBinding,
	val dragSubject: PublishSubject<RecyclerView.ViewHolder>
) : RecyclerView.ViewHolder(binding.rootLayout)
