/*
 * Fills a reusable session card from an IltSession and sets up the card's action button. It sets
 * the title, date badge, start time, capacity, location, instructor and description, then uses the
 * session's SessionStatus to choose the button's icon, tint, label, enabled state and click
 * target. Clicks leave through four sinks passed to the constructor, each fed via onNext with the
 * session, or with the adapter position and session for selection. The image loader and text
 * binder come from Koin and are resolved lazily on first use. Two style modifiers, one for the
 * tooltip and one for button size, are exposed for other code to apply.
 */
package app.ilt.grade

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.util3.CommonUtils.secondary
import app.ui.ImageLoader
import app.ui.TextBinder
import androidx.lifecycle.findViewTreeLifecycleOwner as lifecycleOwnerOf
import io.reactivex.rxjava3.subjects.PublishSubject
import app.ixredex.VisualUserStepsPresenter
import binding.ReusableIltSessionBinding
import binding.TextRowBinding
import com.ixnolor.android.application.R
import morph.MorphStyle
import morph.MorphStyle.StyleModifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SessionViewHolder(
    val binding: TextRowBinding,
    private val onSessionSelected: gm.b_2<Pair<Int, IltSession>>,
    private val onDetailsClicked: gm.b_2<IltSession>,
    private val onRegisterClicked: gm.b_2<IltSession>,
    private val onCalendarClicked: gm.b_2<IltSession>
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    private val imageLoader by inject<ImageLoader>()

    private val textRenderer by inject<TextBinder>()

    val viewHolderCache: MutableMap<Int, ReusableIltSessionBinding> = mutableMapOf()

    var tooltipText: CharSequence? = null

    // Style modifier for the tooltip
    val tooltipConfigurator: StyleModifier =
        secondary.combine(object : StyleModifier {
            override fun apply(style: MorphStyle, context: Context) = style.run {
                width = -4
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Reads tooltipText when the modifier is applied, not when it is built, so assign
                // the property before applying the style.
                text = tooltipText
            }
        })

    // Configuration of the card action button
    val buttonSizeConfigurator: StyleModifier =
        VisualUserStepsPresenter.sizeProvider.combine(ButtonSizeConfigurator)

    /**
     * Makes the action button square: width comes from the dimension resource and height copies
     * it, so width must be assigned first.
     */
    object ButtonSizeConfigurator : StyleModifier {
        override fun apply(style: MorphStyle, context: Context) = style.run {
            width = context.resources.getDimensionPixelSize(R.dimen.ilt_item_action_button_size)
            height = width
        }
    }

    /**
     * The binding parameter shadows the holder's own binding property, so every view touched below
     * belongs to the card passed in. isLastItem affects three things: it forces the bottom layout
     * to show, rounds that layout's background, and hides the divider.
     */
    fun bind(
        binding: ReusableIltSessionBinding,
        session: IltSession,
        isLastItem: Boolean
    ) {
        val status = session.status
        val isOnlineLocation = session.isWebinar

        // Location is shown only for in-person sessions that have a non-blank location; webinars
        // never show it.
        val showLocation = !isOnlineLocation && !session.location.isNullOrBlank()

        binding.titleView.text = session.title

        // Rendering waits until just before the next draw, when the item sits in the view tree and
        // the lifecycle owner lookup can walk up to a host. A blank description makes takeUnless
        // return null, so nothing is rendered.
        itemView.doOnPreDraw {
            itemView.takeUnless { session.description.isNullOrBlank() }?.lifecycleOwnerOf()
                ?.let {
                    textRenderer.bind(
                        session.description ?: "",
                        binding.textViewDescription,
                        false,
                        owner = it.lifecycleScope
                    )
                }
        }

        binding.textViewDescription.visibility =
            if (session.description.isNullOrBlank()) View.GONE else View.VISIBLE

        // The badge shows the day number, tinted and coloured with the session's own background
        // and text colours.
        binding.badge.text = session.dayOfMonth.toString()
        binding.badge.backgroundTintList = ColorStateList.valueOf(session.backgroundColor)
        binding.badge.setTextColor(session.textColor)
        binding.monthView.text = session.monthLabel

        binding.startTimeView.text = getViewContext().getString(R.string.ilt_at_time, session.startTimeText)
        binding.capacityView.apply {
            // A capacity of -1 means unlimited. For example, 12 registered with capacity 20 shows
            // "12 / 20", and with -1 it shows "12 / " followed by the unlimited label.
            text = "${session.registeredCount} / ${
                session.capacity.takeUnless { it == -1 }
                    ?: getViewContext().getString(R.string.ilt_unlimited_capacity)
            }"
            // A full session turns the capacity text to the full colour; otherwise it uses the
            // dark text colour.
            setTextColor(
                if (session.isFull) {
                    ContextCompat.getColor(getViewContext(), R.color.ilt_capacity_full_color)
                } else {
                    ContextCompat.getColor(getViewContext(), R.color.text_color_dark)
                }
            )
        }
        binding.textViewLocationLabel.visibility = if (showLocation) View.VISIBLE else View.GONE
        binding.textViewLocation.visibility = if (showLocation) View.VISIBLE else View.GONE
        binding.textViewLocation.text = session.location
        binding.instructorView.text = session.instructorName
        // The avatar is loaded only when a URL exists, and the instructor drawable is passed as
        // the image to use on error.
        session.instructorAvatar?.let { avatarUrl ->
            imageLoader.load(
                url = avatarUrl,
                imageView = binding.imageViewInstructor,
                errorResId = ContextCompat.getDrawable(
                    getViewContext(),
                    R.drawable.ic_ilt_instructor_avatar
                )
            )
        }
        // The register area shows on the last item or on a join session, and only the last item
        // gets the rounded background.
        val showBottomLayout = isLastItem || status is SessionStatus.JoinStatus
        binding.bottomLayoutRegister.visibility =
            if (showBottomLayout) View.VISIBLE else View.GONE

        binding.bottomLayoutRegister.background = ContextCompat.getDrawable(
            getViewContext(),
            if (isLastItem) {
                R.drawable.bg_ilt_session_register_layout_rounded
            } else {
                R.drawable.bg_ilt_session_register_layout
            }
        )

        // Statuses without a grade fall back to 0; the grade view is hidden for them below.
        val grade = when (status) {
            is SessionStatus.PassedStatus -> status.grade
            is SessionStatus.NotPassedStatus -> status.grade
            else -> 0
        }

        val passed = status is SessionStatus.PassedStatus
        val notPassed = status is SessionStatus.NotPassedStatus
        val isJoin = status is SessionStatus.JoinStatus
        val isRegistered = status is SessionStatus.RegisterStatus
        val isCompleted = status is SessionStatus.CompletedStatus

        // Show grade view only if passed or not passed
        binding.textViewGrade.visibility = if ((passed || notPassed)) View.VISIBLE else View.GONE
        // The grade text is set for every status, even when the view is hidden.
        binding.textViewGrade.text = getViewContext().getString(R.string.ilt_grade, grade.toString())

        // The divider shows only on a join session that is not the last item.
        binding.dividerBottom.visibility = if (isLastItem || !isJoin) View.GONE else View.VISIBLE
        binding.dividerBottom.layoutParams =
            (binding.dividerBottom.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The margin is zero for join sessions and the small vertical margin otherwise.
                bottomMargin =
                    if (isJoin) 0 else getViewContext().resources.getDimension(R.dimen.vertical_margin_small)
                        .toInt()
            }

        binding.buttonAddToCalendar.visibility = if (isJoin) View.VISIBLE else View.GONE
        // The calendar listener is set on every bind, but the button is visible only for join
        // sessions.
        binding.buttonAddToCalendar.setOnClickListener {
            onCalendarClicked.onNext(session)
        }

        val iconSize = getViewContext().resources.getDimensionPixelSize(R.dimen.ilt_grade_status_icon_size)

        val icon: Drawable? = when {
            passed -> {
                ContextCompat.getDrawable(getViewContext(), R.drawable.ic_ilt_passed)
            }
            notPassed -> {
                ContextCompat.getDrawable(getViewContext(), R.drawable.ic_ilt_not_passed)
            }
            else -> null
        }

        // setCompoundDrawables draws nothing sensible without bounds, so the icon is sized to a
        // square of iconSize first.
        icon?.setBounds(0, 0, iconSize, iconSize)

        binding.buttonAction.setCompoundDrawables(icon, null, null, null)

        // Set loader icon size
        val loaderIconSize = getViewContext().resources.getDimensionPixelSize(R.dimen.ilt_loader_icon_size)
        binding.buttonAction.iconSize = Size(loaderIconSize, loaderIconSize)


        // Set background of button based on the session status
        val backgroundColor = ContextCompat.getColorStateList(
            getViewContext(),
            when {
                passed -> R.color.ilt_passed_button_states
                notPassed -> R.color.ilt_not_passed_button_states
                isJoin -> R.color.ilt_join_button_states
                else -> R.color.ilt_button_states
            }
        )
        binding.buttonAction.backgroundTintList = backgroundColor
        // In-person join sessions hide the button. The enabled check that follows disables it in
        // three cases: a completed session, a registered session that is full, or an online join
        // session whose joinUrl is null.
        binding.buttonAction.visibility = if (isJoin && !isOnlineLocation) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Text and behavior of the button
        binding.buttonAction.isEnabled = isCompleted.not() &&
                ((isRegistered && session.isFull).not()) &&
                ((isJoin && isOnlineLocation && session.joinUrl == null).not())

        binding.buttonAction.text = getViewContext().getString(
            when {
                // Exactly one flag is true for each of the five statuses, so the order of the
                // branches does not change the label. A registered session shows the full label
                // instead of register when no seats remain.
                isRegistered -> {
                    if (session.isFull) R.string.ilt_session_is_full else R.string.ilt_register
                }
                notPassed -> {
                    R.string.ilt_not_passed
                }
                passed -> {
                    R.string.ilt_passed
                }
                isCompleted -> {
                    R.string.ilt_completed
                }
                isJoin -> {
                    R.string.ilt_join
                }
                else -> {
                    // This branch is reached only by a status outside the five handled above.
                    throw NoWhenBranchMatchedException()
                }
            }
        )

        // Each bind builds new lambdas that capture the current session, so a recycled holder
        // emits the session it was last bound to.
        val onRegisterClickedListener: (View) -> Unit = {
            onRegisterClicked.onNext(session)
        }

        // bindingAdapterPosition is read at click time, not bind time, so it reflects the item's
        // current place in the adapter.
        val onSessionSelectedListener: (View) -> Unit = {
            onSessionSelected.onNext(Pair(bindingAdapterPosition, session))
        }

        val onDetailsClickedListener: (View) -> Unit = {
            onDetailsClicked.onNext(session)
        }

        // Passed and not-passed buttons emit a register event, registered ones emit a selection,
        // and join ones emit a details request.
        val clickListener: (View) -> Unit = when {
            passed || notPassed -> {
                onRegisterClickedListener
            }
            isRegistered -> {
                onSessionSelectedListener
            }
            isCompleted -> {
                // Completed sessions get the no-op listener; the button is already disabled for
                // them above.
                NoOpClickListener
            }
            isJoin -> {
                onDetailsClickedListener
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

        // Setting the listener replaces the one from any previous bind of this recycled holder.
        binding.buttonAction.setOnClickListener(clickListener)
    }

    /**
     * Every resource and string lookup in bind goes through the item view's context.
     */
    fun getViewContext(): Context = itemView.context

}
