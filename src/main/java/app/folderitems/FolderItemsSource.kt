package app.folderitems

/** A folder's stored messages, newest first (PreviousUnitResolver's emitter source). */
typealias FolderItemsSource = app.quiz2.PreviousUnitResolver
