package unit.pdf

/** The PDF unit page for [info]; the info reaches the page's view model when its view is created. */
internal fun UnitPdfFragment.Companion.newInstance(info: UnitViewModel.UnitInfo): UnitPdfFragment =
  UnitPdfFragment().also { it.setup = UnitInfoSetter(it, info) }
