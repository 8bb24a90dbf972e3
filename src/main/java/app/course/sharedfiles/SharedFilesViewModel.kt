/*
 * Holds the shared-files screen's state: the item list that OpenFileFunction indexes into and
 * RefreshFilesFunction may emit unchanged, the course id used for loading, and the small value
 * types passed between those functions.
 */
package app.course.sharedfiles

import app.auth2.LessonRepository
import app.html.SheetBehaviorState
import app.sharedfile.SharedFileViewModel
import app.ui2.TaskViewModel
import app.util2.Logger2
import navigation.FragmentNavigator

internal class SharedFilesViewModel(
    @JvmField
    var log: Logger2,
    var useCase: LessonRepository,
    val router: FragmentNavigator
) : TaskViewModel() {

    var items: List<SharedFileViewModel> = listOf()
    val state: State = State()

    /**
     * courseId stays -1 until a caller sets it, and loads before that request course -1.
     */
    internal data class State(
        var courseId: Int = -1,
        var isFirstLoad: Boolean = true
    )

    internal data class SharedFileAndIndex(
        val sharedFile: SharedFileViewModel,
        val index: Int
    )

    internal data class RefreshParams(
        var reload: Boolean,
        var triggeredByUser: Boolean
    ) : SheetBehaviorState(reload, triggeredByUser) {

        // Skipping the collapsed state follows triggeredByUser.
        override val isSkipCollapsed: Boolean
            get() = triggeredByUser
    }
}
