package legal

// Names that first-commit imports use for classes that stand elsewhere in the tree or in a library.
typealias TermsResponse = com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
