/*
 * Supplies a paged RecyclerView with CourseRef rows, letter section headers and a try-again
 * footer. Each item row shows the description as the name and loads an avatar from the slug. The
 * row's dividers and spacing depend on its position flags. Item and footer holders are built by
 * checking every required child view in the inflated layout, and the header holder uses a
 * generated binding. The delegate reads the host fragment's refreshing flag both when a row is
 * selected and when it is bound, and it feeds selections into the host's selectDomainUserSubject.
 */
package domainuser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.r0_2
import androidx.recyclerview.widget.RecyclerView
import app.koin.holder.BindingHolder
import app.koin.holder.KoinViewHolder
import app.pagination.AdapterDelegate
import app.pagination.LoadingViewHolder
import app.training.stats.CourseRef
import binding.DomainUsersSectionBinding
import binding.HolderBinding
import binding.ReusableItemTryAgainBinding
import com.ixnolor.android.application.R
import com.ixnolor.android.application.R.id as ViewIds
import java.util.Locale

/**
 * host is read on every selection and every stateful bind, so its refreshing flag and
 * selectDomainUserSubject must be ready before the list is shown.
 */
internal class DomainUserAdapterDelegate(private val host: DomainUsersFragment) : AdapterDelegate<CourseRef?> {

    override fun areItemsTheSame(oldItem: CourseRef?, newItem: CourseRef?): Boolean {
        val oldInitial = (oldItem as CourseRef?)?.title?.take(1)?.uppercase(Locale.ROOT) ?: ""
        val newInitial = (newItem as CourseRef).title?.take(1)?.uppercase(Locale.ROOT) ?: ""
        return oldInitial != newInitial
    }

    /**
     * A selection is passed on to the host's subject only while host.refreshing is true; at any
     * other time it is dropped.
     */
    override fun onItemSelected(item: CourseRef?) {
        // A null item fails this cast and throws, so a selection must always carry an item.
        item as CourseRef
        if (host.refreshing) host.selectDomainUserSubject.onNext(item)
    }

    /**
     * Nothing is shown or changed when the list turns out empty.
     */
    override fun onEmpty() = Unit

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_domain_user, parent, false)
        // Each required child view is looked up in turn; the first missing one is reported by its id
        var missingId = ViewIds.bottom_space
        val bottomSpace: Space? = r0_2.E(view, missingId)
        if (bottomSpace != null) {
            missingId = ViewIds.domain_user_divider_bottom
            val dividerBottom: View? = r0_2.E(view, missingId)
            if (dividerBottom != null) {
                missingId = ViewIds.domain_user_frame_bottom
                val frameBottom: View? = r0_2.E(view, missingId)
                if (frameBottom != null) {
                    missingId = ViewIds.group_avatar
                    val groupAvatar: Group? = r0_2.E(view, missingId)
                    if (groupAvatar != null) {
                        missingId = ViewIds.guideline_end
                        val guidelineEnd: Guideline? = r0_2.E(view, missingId)
                        if (guidelineEnd != null) {
                            missingId = ViewIds.guideline_start
                            val guidelineStart: Guideline? = r0_2.E(view, missingId)
                            if (guidelineStart != null) {
                                missingId = ViewIds.image_view_domain_user
                                val imageViewDomainUser: ImageView? = r0_2.E(view, missingId)
                                if (imageViewDomainUser != null) {
                                    missingId = ViewIds.image_view_domain_user_mask
                                    val imageViewDomainUserMask: ImageView? = r0_2.E(view, missingId)
                                    if (imageViewDomainUserMask != null) {
                                        missingId = ViewIds.item_root_container
                                        val itemRootContainer: ConstraintLayout? = r0_2.E(view, missingId)
                                        if (itemRootContainer != null) {
                                            missingId = ViewIds.space_avatar
                                            val spaceAvatar: Space? = r0_2.E(view, missingId)
                                            if (spaceAvatar != null) {
                                                missingId = ViewIds.text_view_domain_user_name
                                                val textViewDomainUserName: TextView? = r0_2.E(view, missingId)
                                                if (textViewDomainUserName != null) {
                                                    // The layout's root must be a FrameLayout; any other
                                                    // root type throws ClassCastException here, after
                                                    // all child views were found.
                                                    val rootLayout = view as FrameLayout
                                                    return KoinViewHolder(
                                                        HolderBinding(
                                                            rootLayout, bottomSpace, dividerBottom, frameBottom,
                                                            groupAvatar, guidelineEnd, guidelineStart,
                                                            imageViewDomainUser, imageViewDomainUserMask,
                                                            itemRootContainer, spaceAvatar, textViewDomainUserName
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check above found null; getResourceName turns the stored id into its
        // package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The holder must be a BindingHolder, as createHeaderViewHolder makes, or the cast throws.
     * Only the first character of the title is shown, and isAllCaps renders it in upper case: a
     * title "alpha" shows as "A". A null item or null title skips the update entirely.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, item: CourseRef?) {
        item as CourseRef?
        item?.title?.take(1)?.let {
            (viewHolder as BindingHolder).binding.sectionTitleText.apply {
                isAllCaps = true
                text = it
            }
        }
    }

    /**
     * Binds a regular row. A non-null slug loads the avatar and shows the avatar group, while a
     * null slug hides the whole group.
     */
    override fun bindViewHolderWithState(
        viewHolder: RecyclerView.ViewHolder,
        item: CourseRef?, isFirst: Boolean, isLast: Boolean
    ) {
        item as CourseRef
        viewHolder as KoinViewHolder
        val isRefreshing = host.refreshing
        with(viewHolder.binding) {
            item.slug?.also {
                viewHolder.imageLoader.load(it, imageViewDomainUser)
                groupAvatar.visibility = View.VISIBLE
            } ?: kotlin.run { groupAvatar.visibility = View.GONE }

            textViewDomainUserName.text = item.description

            // The background is cleared only when the host is not refreshing; during a refresh the
            // row keeps whatever background it already has.
            if (!isRefreshing) root.setBackgroundResource(0)

            // The first row shows frameBottom instead of the divider, and every later row shows
            // the divider. A list with one row has isFirst and isLast both true, so it gets
            // frameBottom and bottomSpace and no divider.
            dividerBottom.visibility = if (!isFirst) View.VISIBLE else View.GONE
            frameBottom.visibility = if (isFirst) View.VISIBLE else View.GONE
            bottomSpace.visibility = if (isLast) View.VISIBLE else View.GONE
        }
    }

    /**
     * Recycling needs no cleanup, because every stateful bind sets the avatar visibility, text and
     * all three position views again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = Unit

    /**
     * The view is inflated with attachToRoot false, because RecyclerView attaches holder views
     * itself.
     */
    override fun createHeaderViewHolder(parent: ViewGroup, position: Int):
            RecyclerView.ViewHolder =
        BindingHolder(
            DomainUsersSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Builds the try-again footer. The root FrameLayout fills both the root slot and the next slot
     * of the binding, and a missing section title throws at once, naming its id.
     */
    override fun createFooterViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.reusable_item_try_again, parent, false)
        val rootLayout = view as FrameLayout
        val sectionTitleId = ViewIds.section_title_text_view
        val sectionTitle: TextView? = r0_2.E(view, sectionTitleId)
        if (sectionTitle == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(sectionTitleId)
            )
        }
        return LoadingViewHolder(ReusableItemTryAgainBinding(rootLayout, rootLayout, sectionTitle))
    }
}
