/*
 * Single sign-on providers, each holding a private integer code from 0 to 4.
 */
package app.training.stats

enum class AuthProvider(private val rawValue: Int) {
    NONE(0),
    RMUNIFY(1),
    SAML20(2),
    LDAP(3),
    OPENID(4);
}
