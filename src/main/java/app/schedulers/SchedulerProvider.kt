package app.schedulers

import io.reactivex.rxjava3.core.Scheduler

/**
 * Where work and results run. The one SchedulerProvider of the app: the code also names it in
 * scheduling, app.scheduling, app.scheduler, schedulers, hk, app.rx and app.rx2.
 */
interface SchedulerProvider {
    /** Blocking work: network, disk, database. */
    fun io(): Scheduler

    /** Work that keeps a CPU busy. */
    fun computation(): Scheduler

    /** Other work off the main thread. */
    fun background(): Scheduler

    /** The main (UI) thread, under its several names. */
    fun main(): Scheduler

    fun mainThread(): Scheduler

    fun ui(): Scheduler

    /** One thread in turn for sending unit updates, so they reach the server in order. */
    fun updatesScheduler(): Scheduler

    /** One thread in turn for fetching course units. */
    fun unitsScheduler(): Scheduler
}
