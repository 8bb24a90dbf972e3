/*
 * Hides the toolbar button, then morphs it back to the primary style.
 */
package unit2

import android.view.View

class HideButtonAction(
   private val toolbar: BottomToolbar
) : Function0<Unit> {

   override fun invoke() {
      toolbar.button.visibility = View.GONE
      toolbar.button.morph(ButtonStyles.primaryButtonStyle, false)
   }
}
