package app.fileviewer

import app.fileviewer.ViewerState.FileDetails
import app.util.optional.Nullable
import unit2.UnitContainerViewModel.RefreshParams

/** The file the screen was opened for, taken on the start refresh. */
internal class LoadMapper(private val viewModel: ViewerState) : (RefreshParams) -> Nullable<FileDetails> {
    override fun invoke(params: RefreshParams) = Nullable(viewModel.uiState.file)
}

/** The primary viewer loads only while the secondary one was never asked for. */
internal class LoadFilter(private val viewModel: ViewerState) : (Nullable<FileDetails>) -> Boolean {
    override fun invoke(details: Nullable<FileDetails>) = !viewModel.uiState.secondaryShown
}

/** Keeps the loaded file in the state, where the download and the secondary viewer read it. */
internal class LoadHandler(private val viewModel: ViewerState) : (Nullable<FileDetails>) -> Unit {
    override fun invoke(details: Nullable<FileDetails>) {
        details.value?.let { viewModel.uiState.file = it }
    }
}

/** On the start refresh, a screen that showed the secondary viewer shows it again. */
internal class RefreshFilter(private val viewModel: ViewerState) : (RefreshParams) -> Boolean {
    override fun invoke(params: RefreshParams) = viewModel.uiState.secondaryShown
}

internal object RefreshMapper : (RefreshParams) -> Unit {
    override fun invoke(params: RefreshParams) = Unit
}

/** The secondary viewer needs a file. */
internal class ReadyFilter(private val viewModel: ViewerState) : (Unit) -> Boolean {
    override fun invoke(signal: Unit) = viewModel.uiState.file != null
}

internal object ReadyMapper : (Unit) -> Unit {
    override fun invoke(signal: Unit) = Unit
}

/** Remembers that the secondary viewer is shown. */
internal class ReadyHandler(private val viewModel: ViewerState) : (Unit) -> Unit {
    override fun invoke(signal: Unit) {
        viewModel.uiState.secondaryShown = true
    }
}

/** A failed permission request counts as refused. */
internal object WritePermissionMapper : (Throwable) -> Boolean {
    override fun invoke(error: Throwable) = false
}
