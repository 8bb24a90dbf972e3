/*
 * Stores the domain-loading flag on the fragment and returns true if either domain or login
 * loading is active.
 */
package app.login

class LoadingFlagSetter(private val fragment: LoginFragment) :
    Function1<Boolean, Boolean> {
    override fun invoke(it: Boolean): Boolean {
        fragment.isDomainLoading = it
        return it || fragment.isLoginLoading
    }
}
