/*
 * A function object that stops its repository's user session when invoked.
 */
package app.api2

class SessionClearAction(
    private val owner: DomainRepository,
) : () -> Unit {

    override fun invoke() {
        owner.userSession.stop()
    }
}
