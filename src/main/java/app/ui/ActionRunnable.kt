package app.ui

/** Runs [action] when posted; [kind] is the poster's number for the job. */
class ActionRunnable(private val action: () -> Unit, val kind: Int) : Runnable {
    override fun run() {
        action()
    }
}
