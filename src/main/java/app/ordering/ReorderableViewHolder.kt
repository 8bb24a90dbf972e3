package app.ordering

import androidx.recyclerview.widget.RecyclerView
import binding.IconTextBinding
import gm.b_2

/**
 * Holds the row binding together with the adapter's shared drag subject.
 */
internal class ReorderableViewHolder(
	val binding: IconTextBinding,
	val dragSubject: b_2<RecyclerView.ViewHolder>
) : RecyclerView.ViewHolder(binding.rootLayout)
