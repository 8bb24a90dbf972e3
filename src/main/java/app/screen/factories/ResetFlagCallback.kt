/*
 * Clears the presenter's dismissed flag, but only if the weakly held presenter is still reachable.
 */
package app.screen.factories

internal class ResetFlagCallback(private val reference: java.lang.ref.WeakReference<SessionPresenter>) : () -> Unit {
    override fun invoke() {
        reference.get()?.let {
            it.dismissed = false
        }
    }
}
