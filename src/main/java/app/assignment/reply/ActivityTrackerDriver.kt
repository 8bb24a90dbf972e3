package app.assignment.reply

import app.rx2.CounterObservable
import driver.Driver
import driver.asDriver

/** Whether anything tracked is running, as a stream the page binds to. */
val CounterObservable.isLoading: Driver<Boolean>
    get() = asDriver()
