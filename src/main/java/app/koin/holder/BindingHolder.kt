/*
 * Holds a DomainUsersSectionBinding and uses its rootLayout as the RecyclerView item view.
 */
package app.koin.holder

import androidx.recyclerview.widget.RecyclerView
import binding.DomainUsersSectionBinding

class BindingHolder(val binding: DomainUsersSectionBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
