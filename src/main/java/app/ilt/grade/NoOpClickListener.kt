/*
 * Click handler that accepts any view and does nothing with it.
 */
package app.ilt.grade

import android.view.View

object NoOpClickListener : (View) -> Unit {
    override fun invoke(v: View) {

    }
}
