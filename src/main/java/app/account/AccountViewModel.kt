package app.account

import app.auth2.UserService
import app.ui2.TaskViewModel
import navigation.FragmentNavigator

/**
 * The signed-in user's account: the user service it reads and the navigator it leaves through.
 */
class AccountViewModel(
    val useCase: UserService,
    val router: FragmentNavigator
) : TaskViewModel()
