/*
 * One-shot layout listener that, after the button is laid out, squares a circular button and
 * records its unanimated size.
 */
package morph

import android.util.Size
import android.view.View
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

internal class InitialSizeListener(private val button: MorphableButton) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removing itself first means each registration runs only once.
        view.removeOnLayoutChangeListener(this)

        if (button.shape is MorphShape.Circle) {
            // For example, a 120×80 layout gives a diameter of 80 and a radius of 40, and the
            // button is resized to 80×80.
            val diameter = minOf(view.width, view.height)
            button.shape = MorphShape.Circle(diameter / 2)
            button.layoutParams.height = diameter
            button.layoutParams.width = diameter
            button.requestLayout()
        }

        // A size that is already recorded is kept. Otherwise the size is read from the view now,
        // before the requested relayout takes effect.
        button.unanimatedSize = button.unanimatedSize ?: Size(view.width, view.height)
    }
}
