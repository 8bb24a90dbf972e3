/*
 * Displays a unit's PDF, taken from the path in the view model's state, inside the fragment's root
 * view. Each resume builds a new PDFView and each pause removes it, so the viewer exists only
 * while the fragment is resumed. The current page is written back to the shared state on every
 * page change and used as the default page on the next load.
 */
package unit.pdf

import android.os.Bundle
import android.view.View
import app.timer.UnitFragment
import app.util.MiscUtils
import app.util2.FileManager
import app.util2.Logger2
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnitPdfBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class UnitPdfFragment : UnitFragment(R.layout.fragment_unit_pdf) {
  private val binding by FragmentViewBindingDelegate(this, FragmentUnitPdfBinding::bind)

  override val unitState by viewModel<UnitViewModel>()

  private val logger by inject<Logger2>()
  private val fileManager by inject<FileManager>()

  private var pdfView: PDFView? = null

  /**
   * Set once load() returns without throwing; onPause clears it so the next resume rebuilds the
   * viewer.
   */
  private var isPdfLoaded = false

  override fun refresh() {}

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.progressSpinner.visibility = View.VISIBLE

    loadPdf()
  }

  /**
   * On first show onViewCreated has already loaded, so the flag makes this call return early.
   */
  override fun onResume() {
    super.onResume()
    loadPdf()
  }

  override fun onPause() {
    super.onPause()
    pdfView?.let { MiscUtils.removeFromParent(it) }
    pdfView = null
    isPdfLoaded = false
  }

  private fun loadPdf() {
    if (isPdfLoaded) return

    // A missing unit info or path becomes an empty path; if no existing file results, nothing
    // loads and the spinner stays shown.
    val pdfFile = fileManager.toFile(unitState.state.unitInfo?.pdfPath ?: "")
    if (pdfFile == null || !pdfFile.exists()) return

    runCatching {
      val pdfView = PDFView(context, null)
      this.pdfView = pdfView

      binding.root.addView(pdfView)
      pdfView
        .fromFile(pdfFile)
        .autoSpacing(false)
        .pageSnap(true)
        .pageFling(true)
        .enableAnnotationRendering(true)
        .enableSwipe(true)
        .defaultPage(unitState.state.page)
        .onLoad { binding.progressSpinner.visibility = View.GONE }
        .onPageChange { page, _ ->
          unitState.state.page = page
        }
        .onTap { false }
        .pageFitPolicy(FitPolicy.BOTH)
        .load()

      isPdfLoaded = true
    }.onFailure { t ->
      logger.logThrowable(t, "Error opening PDF.")
    }.mapCatching {
      // Restore the saved scroll position; failures here are ignored.
      pdfView?.scrollY = unitState.state.positionOffset.toInt()
    }
  }

  companion object
}
