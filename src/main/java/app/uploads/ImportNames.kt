package app.uploads

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias UploadState = app.upload.api.UploadState
