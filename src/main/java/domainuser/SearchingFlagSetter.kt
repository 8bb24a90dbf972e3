/*
 * Copies each Boolean result into the fragment's refreshing field, replacing the previous value.
 */
package domainuser

internal class SearchingFlagSetter(
    private val fragment: DomainUsersFragment
) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        fragment.refreshing = it
    }
}
