package app.ilt.grade

import androidx.recyclerview.widget.RecyclerView
import app.rx2.SharedStream
import app.util4.AppUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Maps a clicked (position, session) pair to the loading state of the [output].
 *
 * If the clicked view is a [SessionViewHolder] and the session has an id, the action
 * button is morphed right away and reset once loading has finished.
 */
class DebouncedClickMapper(
        private val fragment: UnitIltFragment,
        private val output: UnitSessionsViewModel.Output
) : (Pair<Int, IltSession>) -> SharedStream<Unit> {

    override fun invoke(value: Pair<Int, IltSession>): SharedStream<Unit> {
        val (index, session) = value

        // This is null when the row at that position is not laid out, and then nothing is morphed.
        val holder: RecyclerView.ViewHolder? = fragment.binding.recyclerViewIlt.findViewHolderForAdapterPosition(index)

        return if (holder is SessionViewHolder && session.id != null) {
            AppUtils.runOnUiThread(ButtonTextUpdater(holder, session))

            val current = output.isLoading
            // Loading state is sampled every 300 ms, so the button resets within about 300 ms
            // after loading ends. A window with no new value emits nothing.
            val focusLossDelay = 300L
            current
                    .sample(focusLossDelay, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .map(FocusLostHandler(holder, session)).let { SharedStream(it) }
        } else {
            // An empty stream gives switchMap a valid result when there is nothing to animate.
            SharedStream(Observable.empty<Unit>())
        }
    }
}
