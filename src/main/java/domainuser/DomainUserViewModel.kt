/*
 * Holds the navigator and user service that the function objects in this package use.
 * SelectDomainUserFunction pushes screens through router, and the fetch and permission functions
 * call useCase. Input groups the streams those functions share: query text, the replayed last user
 * id, row requests, table actions, the permission trigger and user selections. Both properties are
 * var, so a later read sees any replacement.
 */
package domainuser

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import app.auth2.UserService
import app.pagination.InfiniteAdapter
import app.rx2.SharedStream
import app.training.stats.CourseRef
import app.ui2.TaskViewModel
import navigation.FragmentNavigator

class DomainUserViewModel(
    var router: FragmentNavigator,
    var useCase : UserService
) : TaskViewModel() {

    /**
     * Functions in this package write into lastUserId and updateTableView. lastUserId is a
     * ReplaySubject, so a late subscriber still receives the ids pushed before it subscribed.
     */
    class Input(
        val refreshTrigger : SharedStream<String>,
        val lastUserId : ReplaySubject<Int>,
        val requestRowsTrigger: SharedStream<Boolean>,
        val updateTableView : gm.b_2<InfiniteAdapter.Action>,
        val permissionTrigger : SharedStream<Unit>,
        val domainUserSelected: SharedStream<CourseRef>
    ) {

        override fun toString(): String {
            return "Input(refreshTrigger=$refreshTrigger, lastUserId=$lastUserId, " +
                    "requestRowsTrigger=$requestRowsTrigger, updateTableView=$updateTableView, " +
                    "permissionTrigger=$permissionTrigger, domainUserSelected=$domainUserSelected)"
        }

        /**
         * Two Inputs are equal only when all six streams are equal under their own equals, checked
         * in declaration order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Input) return false
            if (refreshTrigger != other.refreshTrigger) return false
            if (lastUserId != other.lastUserId) return false
            if (requestRowsTrigger != other.requestRowsTrigger) return false
            if (updateTableView != other.updateTableView) return false
            if (permissionTrigger != other.permissionTrigger) return false
            return domainUserSelected == other.domainUserSelected
        }

        /**
         * Combines the same six fields with the factor 31 in a fixed order, so equal Inputs always
         * hash alike.
         */
        override fun hashCode(): Int {
            var result = refreshTrigger.hashCode()
            result = 31 * result + lastUserId.hashCode()
            result = 31 * result + requestRowsTrigger.hashCode()
            result = 31 * result + updateTableView.hashCode()
            result = 31 * result + permissionTrigger.hashCode()
            result = 31 * result + domainUserSelected.hashCode()
            return result
        }
    }

}
