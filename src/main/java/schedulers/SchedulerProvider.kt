package schedulers

/** The app's one SchedulerProvider under the package name some screens import. */
typealias SchedulerProvider = app.schedulers.SchedulerProvider
