package app.descriptors

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias FunctionDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
