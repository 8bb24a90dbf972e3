/*
 * Refreshes the branch name, then writes the domain, username and password from LoginInfo into
 * their edit fields.
 */
package app.login

import app.login.LoginViewModel.LoginInfo
import app.util4.setTextIfChanged

class FormFieldsFiller(private val fragment: LoginFragment) : Function1<LoginInfo, Unit> {
    override fun invoke(it: LoginInfo) {
        fragment.updateBranchName()
        // Through setTextIfChanged, a field is written only when its text differs.
        fragment.binding.editDomain.setTextIfChanged(it.domain, false)
        fragment.binding.editUsername.setTextIfChanged(it.username, false)
        fragment.binding.editPassword.setTextIfChanged(it.password, false)
    }
}
