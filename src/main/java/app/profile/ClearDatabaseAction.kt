package app.profile

import io.reactivex.rxjava3.functions.Consumer

/** Clears the content and progress kept offline. */
class ClearDatabaseAction(private val viewModel: ProfileViewModel) : Consumer<Unit> {
    override fun accept(t: Unit) = viewModel.useCase.clearUserData()
}
