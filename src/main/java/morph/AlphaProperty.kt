/*
 * Exposes a MorphableButton's view alpha as a Float property named "alpha", so an animator can
 * read and write it directly.
 */
package morph

import android.util.Property
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton

internal class AlphaProperty : Property<MorphableButton, Float>(Float::class.java, "alpha") {
    override fun set(view: MorphableButton, alpha: Float) {
        view.alpha = alpha
    }

    override fun get(view: MorphableButton): Float {
        return view.alpha
    }
}
