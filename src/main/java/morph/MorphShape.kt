package morph

import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

/** The outline of a morphable button, as the shape model its background and ripple mask take. */
sealed class MorphShape {
    abstract val value: ShapeAppearanceModel

    /** A circle; before the button is laid out (radius 0) the corners are half of its size. */
    data class Circle(val radius: Int = 0) : MorphShape() {
        override val value: ShapeAppearanceModel
            get() = if (radius > 0) ShapeAppearanceModel.builder().setAllCornerSizes(radius.toFloat()).build()
            else ShapeAppearanceModel.builder().setAllCornerSizes(RelativeCornerSize(0.5f)).build()
    }

    data class RoundedRectangle(val cornerRadius: Int) : MorphShape() {
        override val value: ShapeAppearanceModel
            get() = ShapeAppearanceModel.builder().setAllCornerSizes(cornerRadius.toFloat()).build()
    }
}
