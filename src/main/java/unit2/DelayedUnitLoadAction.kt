/*
 * Sends a completed-unit event that asks to load the given unit, with no answers and isCompleting
 * true. It then morphs the toolbar button to the secondary style, and HideButtonAction runs when
 * that morph ends.
 */
package unit2


class DelayedUnitLoadAction(
   private val toolbar: BottomToolbar,
   private val unitId: Int
) : Function0<Unit> {

   override fun invoke() {

      // Any throwable is reported; if dispatching throws, the button is never morphed.
      try {
         toolbar.dispatchAction(
            UnitFragment.UnitEvent.Completed(
               SingleUnitViewModel.UnitLoadRequest(
                        unitId,
                        null,
                        true
               )
            )
         )

         toolbar.button.morph(ButtonStyles.secondaryButtonStyle, onMorphEnd = HideButtonAction(toolbar))
      } catch (e: Throwable) {
         e.printStackTrace()
      }
   }
}
