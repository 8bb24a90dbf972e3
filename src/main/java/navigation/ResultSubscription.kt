package navigation

/**
 * What FragmentNavigator.observeResult returns for an observer it has registered.
 */
interface ResultSubscription
