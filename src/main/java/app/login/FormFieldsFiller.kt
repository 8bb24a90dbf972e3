package app.login

import app.login.LoginViewModel.LoginInfo
import sn.AttachmentMapper

/**
 * Refreshes the branch name first, then copies domain, username and password from LoginInfo into
 * the form.
 */
class FormFieldsFiller(private val fragment: LoginFragment) : Function1<LoginInfo, Unit> {
    override fun invoke(it: LoginInfo) {
        fragment.updateBranchName()
        AttachmentMapper.updateText(fragment.binding.editDomain, it.domain, false)
        AttachmentMapper.updateText(fragment.binding.editUsername, it.username, false)
        AttachmentMapper.updateText(fragment.binding.editPassword, it.password, false)
    }
}
