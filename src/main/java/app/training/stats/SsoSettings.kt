/*
 * An SSO setup with its provider, a nullable enabled flag and a required endpoint.
 */
package app.training.stats

interface SsoSettings {
    val provider: AuthProvider
    val isEnabled: Boolean?
    val endpoint: String
}
