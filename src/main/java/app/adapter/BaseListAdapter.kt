package app.adapter

/** The fragment-bound list adapter (ph.BaseListAdapter) under the name the shared files list imports. */
typealias BaseListAdapter<VH> = ph.BaseListAdapter<VH>
