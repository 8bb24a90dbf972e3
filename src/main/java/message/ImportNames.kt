package message

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias Message2 = messaging.Message2
