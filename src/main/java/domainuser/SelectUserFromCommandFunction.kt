package domainuser

import app.pagination.InfiniteAdapter.Action
import app.training.stats.CourseRef
import domainuser.DomainUserViewModel.Input

// Emits the id of the first user row of a users update as the last user id
class SelectUserFromCommandFunction(private val input: Input) : (Action) -> Unit {
    override fun invoke(input0: Action): Unit {
        // Other action types are ignored. Nothing is emitted for an empty item list or when the
        // first item is not a CourseRef.
        if (input0 is Action.UsersAction<*>) {
            input0.users.firstOrNull()?.also {
                if (it is CourseRef) input.lastUserId.onNext(it.id)
            }
        }
        return
    }

}
