/*
 * Runs on each retry tap to hide the keyboard; the tap still passes through the doOnNext.
 */
package domainuser

internal class RetryRefresher(
    private val fragment: DomainUsersFragment
) : Function1<Unit, Unit> {

    override fun invoke(it: Unit) {
        fragment.hideKeyboard()
    }
}
