package unit2

import android.view.View

/**
 * The bar's "complete" button of a browse or checkbox unit: completes the unit shortly after the
 * click (DelayedUnitLoad), with the value its timer started from.
 */
class CompletionClickListener(
    private val toolbar: BottomToolbar,
    private val startValue: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.setOnClickListener(null)
        DelayedUnitLoad(toolbar, startValue).invoke()
    }
}
