package binding

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias FragmentBriviLixBinding = com.ixnolor.android.application.databinding.FragmentBriviLixBinding
