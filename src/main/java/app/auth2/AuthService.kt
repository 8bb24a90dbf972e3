package app.auth2

import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import reactive.Observable

/**
 * Contains operations for authenticating users.
 */
interface AuthService {

    /**
     * Log the user out.
     */
    fun logout()

    /**
     * Clear the user session
     */
    fun clearSession()

    /**
     * @return [Observable] of the [TermsResponse] the user is to accept.
     */
    fun getProfile(): Observable<TermsResponse>

    /**
     * @param email [String]
     * @param password [String]
     * @return [Observable] of a [LoginResult] with the result of the operation
     */
    fun login(email: String, password: String): Observable<LoginResult>

    /**
     * @param email [String]
     * @return [Observable] of a [LoginResult] with the result of the operation
     */
    fun requestPasswordReset(email: String): Observable<LoginResult>

    /**
     * @return [Observable] of a [String] containing the user token.
     */
    fun getToken(): Observable<String>

    /**
     * @param uri [String]
     * @return [Observable] of a [LoginResult] with the result of the operation
     */
    fun loginWithSso(uri: String): Observable<LoginResult>

    /**
     * @param email [String]
     * @param password [String]
     * @return [Observable] of a [LoginResult] with the result of the operation
     */
    fun register(email: String, password: String?): Observable<LoginResult>

    /**
     * @return [Observable] of the [TermsAcceptanceResponse] to accepting the terms.
     */
    fun getSettings(): Observable<TermsAcceptanceResponse>

    /**
     * Replaces the stored domain (the one getToken serves); the login clears it after a failed lookup.
     */
    fun updateDomain(domain: String)

    /**
     * @param domain [String] the domain to verify
     * @return [Observable] of a [ResultStatus]
     */
    fun checkDomain(domain: String): Observable<ResultStatus>
}
