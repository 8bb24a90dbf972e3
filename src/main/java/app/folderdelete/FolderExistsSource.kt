package app.folderdelete

/** Deletes a stored message by id and says whether one was there (tabs.CallbackAdapter's emitter source). */
typealias FolderExistsSource = tabs.CallbackAdapter
