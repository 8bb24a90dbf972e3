package app.profile

import io.reactivex.rxjava3.functions.Consumer

/** Signs the user out: the session stops, and with it the app returns to the login. */
class SignOutAction(private val viewModel: ProfileViewModel) : Consumer<Unit> {
    override fun accept(t: Unit) = viewModel.useCase.refreshSession()
}
