package unit2

import io.reactivex.rxjava3.functions.Consumer
import java.lang.ref.WeakReference

/**
 * Carries the bottom bar's events to the unit player (QuestionEventHandler); held weakly so the
 * bar does not keep the player alive.
 */
class UnitCompletionClick(
    private val fragmentRef: WeakReference<UnitFragment>
) : Consumer<UnitFragment.UnitEvent> {

    override fun accept(event: UnitFragment.UnitEvent) = QuestionEventHandler(fragmentRef).invoke(event)
}
