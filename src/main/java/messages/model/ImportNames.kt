package messages.model

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias Draft = app.messages.model.Draft
