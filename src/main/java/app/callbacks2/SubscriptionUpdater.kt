package app.callbacks2

/**
 * Sets a discussion's subscription after the server's answer, as DiscussionRepository.setSubscribed names it: this is
 * SuccessMapper's discussion body (owner, discussion id, subscribed).
 */
typealias SubscriptionUpdater = SuccessMapper
