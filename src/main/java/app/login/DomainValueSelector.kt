/*
 * Drops the boolean and returns the domain string unchanged.
 */
package app.login

object DomainValueSelector : Function2<Boolean, String, String> {
    override fun invoke(p1: Boolean, domainValue: String): String {
        return domainValue
    }
}
