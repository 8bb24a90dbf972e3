package app.course.sharedfiles

import android.view.View
import app.sharedfile.SharedFileViewModel

/** A tap on a shared file row: the file and its position go to the adapter's selections. */
internal class SharedFileClickListener(
    private val adapter: SharedFilesAdapter,
    private val file: SharedFileViewModel,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selections.onNext(SharedFilesViewModel.SharedFileAndIndex(file, position))
    }
}

/** A shared file's stable row id: its file id. */
internal val SharedFileViewModel.fileId: Long get() = file_id.toLong()
