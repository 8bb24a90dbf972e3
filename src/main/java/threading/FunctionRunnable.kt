package threading

/** Runs a function where a Runnable is asked for (Handler.postDelayed). */
class FunctionRunnable(private val function: () -> Unit, private val kind: Int) : Runnable {
    override fun run() = function()
}
