/*
 * Builds the content view of a bottom sheet that shows a session's grade and its instructor. The
 * init block inflates the layout and confirms every expected view exists before binding anything.
 * It then sets the instructor's name and avatar, and styles the action button by session status:
 * tint, leading icon and label. Passed and not-passed statuses carry a grade; any other status
 * shows 0. Both lifecycle callbacks do nothing, and the sheet is always dismissable.
 */
package app.ilt.grade

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.BottomSheet
import app.ui.ImageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class GradeSheetHeader(
    status: SessionStatus,
    instructorName: String,
    instructorAvatarUrl: String,
    context: Context
) : BottomSheet.BottomSheetLifecycle, KoinComponent {

    /**
     * Resolved lazily through Koin on first use, which happens inside init when the avatar is
     * loaded.
     */
    private val presenter: ImageLoader by inject()
    override val isDismissable: Boolean

    private val contentView: View

    override fun getContentView(): View = contentView

    init {
        val layout = LayoutInflater.from(context).inflate(
            R.layout.layout_ilt_grade_sheet_header, null, false) as ConstraintLayout

        // Every view of the layout is required, checked before anything is bound
        layout.findRequiredView<Barrier>(R.id.barrier_top)
        val buttonAction: Button = layout.findRequiredView<MorphableButton>(R.id.button_action)
        layout.findRequiredView<View>(R.id.divider_bottom)
        layout.findRequiredView<View>(R.id.divider_grade_layout)
        val image: ShapeableImageView = layout.findRequiredView(R.id.image_view_instructor)
        layout.findRequiredView<FrameLayout>(R.id.layout_grade)
        val textViewGrade: TextView = layout.findRequiredView<AppCompatTextView>(R.id.text_view_grade)
        val textViewInstructor: TextView = layout.findRequiredView<AppCompatTextView>(R.id.text_view_instructor)
        layout.findRequiredView<AppCompatTextView>(R.id.text_view_instructor_label)

        textViewInstructor.text = instructorName

        presenter.load(
            instructorAvatarUrl,
            image,
            ContextCompat.getDrawable(context, R.drawable.ic_ilt_instructor_avatar))

        // These two flags pick the tint, icon and label below; a status of neither kind gets the
        // default tint and no icon.
        val passed = status is SessionStatus.PassedStatus
        val notPassed = status is SessionStatus.NotPassedStatus

        val colorResId = when {
            passed -> R.color.ilt_passed_button_states
            notPassed -> R.color.ilt_not_passed_button_states
            else -> R.color.ilt_button_states
        }

        buttonAction.backgroundTintList = ContextCompat.getColorStateList(
            context, colorResId)

        val size = context.resources.getDimensionPixelSize(R.dimen.ilt_grade_status_icon_size)

        // Bounds are set by hand because setCompoundDrawables, unlike its intrinsic-bounds
        // variant, draws with whatever bounds the drawable already has; here that is a
        // size-by-size square. With no icon the start slot is cleared.
        val drawable = when {
            passed -> ContextCompat.getDrawable(context, R.drawable.ic_ilt_passed)
            notPassed -> ContextCompat.getDrawable(context, R.drawable.ic_ilt_not_passed)
            else -> null
        }?.apply {
            setBounds(0, 0, size, size)
        }

        buttonAction.setCompoundDrawables(drawable, null, null, null)

        // Any status that is not PassedStatus reads as not passed here, including a status of
        // neither kind.
        val textId = if (passed) R.string.ilt_passed else R.string.ilt_not_passed

        buttonAction.text = context.getString(textId)

        // The when smart-casts status to reach grade; for example, a status of neither kind shows
        // the grade text with "0".
        val grade = when (status) {
            is SessionStatus.PassedStatus -> status.grade
            is SessionStatus.NotPassedStatus -> status.grade
            else -> 0
        }

        textViewGrade.text = context.getString(R.string.ilt_grade, grade.toString())

        // Both are vals with no initialiser, so each must be assigned exactly once before init
        // ends.
        contentView = layout
        isDismissable = true
    }

    override fun onShow(sheet: BottomSheet) { }

    override fun onDismiss(sheet: BottomSheet) { }
}

/**
 * Throws at construction, naming the missing view's resource entry, so a layout without one of
 * these IDs fails at once rather than at a later bind.
 */
private fun <T : View> View.findRequiredView(id: Int): T {
    return findViewById(id) ?: throw NullPointerException("Missing required view with ID: ${
        resources.getResourceName(id)}"
    )
}
