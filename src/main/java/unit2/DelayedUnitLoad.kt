/*
 * Posts a DelayedUnitLoadAction for the given toolbar and unit to the main looper, to run 700
 * milliseconds after invoke.
 */
package unit2

import android.os.Handler
import android.os.Looper
import kotlin.jvm.functions.Function0
import app.ui.ActionRunnable

class DelayedUnitLoad(
   private val toolbar: BottomToolbar,
   private val unitId: Int
) : Function0<Unit> {

   override fun invoke() {

      Handler(Looper.getMainLooper()).postDelayed(
         ActionRunnable(DelayedUnitLoadAction(toolbar, unitId), 0),
         700L
      )
   }
}
