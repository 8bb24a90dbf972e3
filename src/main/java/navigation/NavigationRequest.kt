package navigation

/**
 * A request to show a fragment: the same as a BaseFragmentDescriptor.
 */
typealias NavigationRequest = BaseFragmentDescriptor
