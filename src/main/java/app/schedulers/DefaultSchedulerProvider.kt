/*
 * Backs each SchedulerProvider role with an RxJava scheduler. io and background share the io pool,
 * and the three main-thread names all give Android's main thread. Updates and units each get their
 * own single-thread executor.
 */
package app.schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors

class DefaultSchedulerProvider : SchedulerProvider {
    /**
     * A single thread runs queued tasks one at a time, in order.
     */
    private val updates = Schedulers.from(Executors.newSingleThreadExecutor())
    private val units = Schedulers.from(Executors.newSingleThreadExecutor())

    override fun io(): Scheduler = Schedulers.io()
    override fun computation(): Scheduler = Schedulers.computation()
    override fun background(): Scheduler = Schedulers.io()
    override fun main(): Scheduler = AndroidSchedulers.mainThread()
    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
    override fun updatesScheduler(): Scheduler = updates
    override fun unitsScheduler(): Scheduler = units
}
