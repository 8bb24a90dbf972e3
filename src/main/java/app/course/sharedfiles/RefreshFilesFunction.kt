/*
 * Builds the observable that supplies the shared-file list. When params.reload is set, it requests
 * the units of the owner's course through the use case, wraps that call with the error subject,
 * maps the result into SharedFileViewModel items, and passes the chain with the dispatcher to
 * o_2.J0. Otherwise it emits the owner's current items. Either stream goes through
 * SharedObservables.shared together with an empty list.
 */
package app.course.sharedfiles

import androidx.appcompat.widget.o_2
import app.attachment.AttachmentMapper
import app.mapping.AppModule
import app.mapping.BundleCodec
import app.mapping.TaskAdapter
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.SharedObservables
import app.sharedfile.SharedFileViewModel
import io.reactivex.rxjava3.core.Observable as j_2
import ql.a_2
import app.rx2.h

internal class RefreshFilesFunction(
    private val owner: SharedFilesViewModel,
    private val loader: ErrorSubject,
    private val dispatcher: CounterObservable
) : (SharedFilesViewModel.RefreshParams) -> j_2<List<SharedFileViewModel>> {

    override fun invoke(params: SharedFilesViewModel.RefreshParams):
            j_2<List<SharedFileViewModel>> {

        val req = if (params.reload) {
            o_2.J0(
                AttachmentMapper.withErrors(
                    owner.useCase.getUnits(owner.state.courseId),
                    loader
                )
                .map { BundleCodec.FILE_LIST_MAPPER.apply(it) as List<SharedFileViewModel> }
                .h(TaskAdapter(owner, 2), a_2.d, a_2.c, a_2.c)
                .h(a_2.d, AppModule(owner, 6), a_2.c, a_2.c),
                dispatcher
            )

        } else {
            // Without reload no request is made, and owner.items is emitted as it stands.
            j_2.just(owner.items)
        }

        return SharedObservables.shared(req, listOf())
    }
}
