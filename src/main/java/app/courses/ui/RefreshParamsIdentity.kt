/*
 * Returns the given RefreshParams object itself, neither copied nor changed.
 */
package app.courses.ui

import app.courses.ui.CourseListViewModel.RefreshParams

object RefreshParamsIdentity : Function1<RefreshParams, RefreshParams> {
    override fun invoke(p1: RefreshParams) = p1
}
