package app.profile

/** The signed-in user's profile, as the bridges name it. */
typealias Profile = profile.Profile
