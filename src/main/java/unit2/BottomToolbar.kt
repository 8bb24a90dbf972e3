package unit2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import binding.FragmentUnitBinding
import com.ixnolor.android.application.R
import course.model.ContentType
import course.model.Course
import io.reactivex.rxjava3.functions.Consumer
import java.lang.ref.WeakReference

/**
 * The unit player's bottom bar: the action button of the shown unit (complete, continue, time
 * left) and the previous/next buttons. Its events go to [onActionClick].
 */
class BottomToolbar(
    val context: Context,
    binding: FragmentUnitBinding,
    @JvmField val onActionClick: Consumer<UnitFragment.UnitEvent>
) {

    val bindingRef = WeakReference(binding)

    val button = binding.buttonUnitAction

    /** The unit whose state the bar shows. */
    var unit: Course? = null

    var currentUnit: Course?
        get() = unit
        set(value) {
            unit = value
        }

    /** False once the button's text was animated in for the shown unit. */
    var unitEnabled = true

    val events = Events()

    inner class Events {
        fun publish(event: UnitFragment.UnitEvent) = dispatchAction(event)
    }

    fun dispatchAction(event: UnitFragment.UnitEvent) = onActionClick.accept(event)

    fun setButtonText(text: String, animate: Boolean) {
        button.visibility = View.VISIBLE
        button.isEnabled = true
        button.text = text
        if (animate) {
            button.alpha = 0f
            button.animate().alpha(1f).setDuration(context.resources.getInteger(R.integer.animation_duration).toLong())
        }
    }

    fun setButtonTextRes(textRes: Int) = setButtonText(context.getString(textRes), false)

    fun setClickAction(event: UnitFragment.UnitEvent) = button.setOnClickListener { dispatchAction(event) }

    fun hideButton() {
        button.visibility = View.GONE
        bindingRef.get()?.progressBar?.visibility = View.GONE
    }

    fun setRightButtonVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        button.visibility = visibility
        bindingRef.get()?.progressBar?.visibility = visibility
    }

    /** Shows the button that leaves the completed unit. */
    fun showContinueButton() {
        bindingRef.get()?.progressBar?.visibility = View.GONE
        setButtonTextRes(R.string.unit_continue)
        setClickAction(UnitFragment.UnitEvent.Exit)
    }

    fun setToolbarVisible(visible: Boolean) {
        bindingRef.get()?.toolbarBottom?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLoading(loading: Boolean) {
        button.isEnabled = !loading
    }

    fun setNextEnabled(enabled: Boolean) {
        bindingRef.get()?.buttonNext?.isEnabled = enabled
    }

    /** The view a unit page shows in the bar instead of the button, if any. */
    private var customView: View? = null

    /** The bar's middle slot, which holds the button and the progress. */
    private val slot get() = button.parent as ViewGroup

    /** Shows or hides the button with its progress (the bar's title). */
    fun setTitleVisible(visible: Boolean) = setRightButtonVisible(visible)

    /** Puts [view] in the bar's middle slot, over the button. */
    fun setCustomView(view: View) {
        if (customView === view) return
        customView?.let { slot.removeView(it) }
        (view.parent as? ViewGroup)?.removeView(view)
        slot.addView(view)
        customView = view
    }

    /** Takes the page's own view out of the bar and shows the button again. */
    fun clearAlternativeToolbar() {
        customView?.let { slot.removeView(it) }
        customView = null
        setTitleVisible(true)
    }

    fun show() = setToolbarVisible(true)

    /** Takes the page's own view (the video's sync timer) out of the bar; the bar, with previous and next, stays. */
    fun hide() {
        customView?.let { slot.removeView(it) }
        customView = null
    }

    /** Shows the bar with [view] in place of its button. */
    fun show(view: View) {
        setTitleVisible(false)
        setCustomView(view)
        show()
    }

    /** A completed unit's button leaves it; an open one keeps its own action. */
    fun setCompleted(completed: Boolean) {
        if (completed) showContinueButton()
    }

    companion object {
        /** Kinds that run their own completion, so the bar sets no button for them. */
        @JvmField
        val quickTypes = listOf(
            ContentType.test,
            ContentType.survey,
            ContentType.assignment,
            ContentType.instructor,
            ContentType.scorm,
            ContentType.tincan
        )

        /** Kinds shown with the bar. */
        @JvmField
        val contentTypes = ContentType.values().filter { it != ContentType.unknown && it !in quickTypes }
    }
}
