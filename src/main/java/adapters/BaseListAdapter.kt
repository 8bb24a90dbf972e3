package adapters

/** The fragment-bound list adapter (ph.BaseListAdapter) under the name the unit list imports. */
typealias BaseListAdapter<VH> = ph.BaseListAdapter<VH>
