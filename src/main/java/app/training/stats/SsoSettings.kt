package app.training.stats

interface SsoSettings {
    val provider: AuthProvider
    /**
     * Nullable, so an unset value stays distinct from an explicit false.
     */
    val enabled: Boolean?
    val endpoint: String
}
