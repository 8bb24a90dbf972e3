package admin.stats

import app.auth2.UserService
import app.training.stats.StatSection
import app.ui2.TaskViewModel
import app.user.Profile
import navigation.FragmentNavigator

class AdminViewModel(

    /** Api for navigation between the user interface screens */
    var router: FragmentNavigator,

    /** Api for getting user profile information and statistics */
    var useCase: UserService

) : TaskViewModel() {

    /**
     * Kept across view recreation. The fragment clears it when the view is first created.
     */
    var firstLoad = true

    /**
     * Both fields are null in the value each refresh emits first.
     */
    data class ProfileAndStats(
        val profile: Profile?,
        val stats: StatSection?
    )
}
