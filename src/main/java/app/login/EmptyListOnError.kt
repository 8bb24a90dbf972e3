package app.login

import app.rx2.SharedStream
import app.training.stats.Named
import app.util4.AppUtils
import io.reactivex.rxjava3.core.Observable

object EmptyListOnError : Function1<Throwable, SharedStream<List<Named>>> {
    override fun invoke(error: Throwable): SharedStream<List<Named>> {
        // Every error maps to the empty value; the Throwable itself is discarded.
        return SharedStream(Observable.empty<List<Named>>(), AppUtils.secondaryInstance)
    }
}
