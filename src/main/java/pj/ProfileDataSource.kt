package pj

/** The user session's name for the stored profile (data.local.ProfileDataSource). */
typealias ProfileDataSource = data.local.ProfileDataSource
