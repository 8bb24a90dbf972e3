/*
 * Do-nothing parameterless callback, passed by UnitCompletionTask when creating its completion
 * flow.
 */
package app.quiz

class NoOpAction : (() -> Unit) {

    override fun invoke(): Unit {
        return Unit
    }
}
