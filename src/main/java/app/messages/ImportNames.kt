package app.messages

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias MessageFolder = messaging.MessageFolder
typealias Message2 = messaging.Message2
typealias MessageSender = messaging.MessageSender
