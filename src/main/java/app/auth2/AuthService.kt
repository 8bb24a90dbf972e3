package app.auth2

import account.AccountProfile
import account.AppSettings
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
     * @return [Observable] of a [AccountProfile].
     */
    fun getProfile(): Observable<AccountProfile>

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
    fun register(email: String, password: String): Observable<LoginResult>

    /**
     * @return [Observable] of an [AppSettings].
     */
    fun getSettings(): Observable<AppSettings>

    /**
     * @param domain [String] the domain to verify
     * @return [Observable] of a [ResultStatus]
     */
    fun checkDomain(domain: String): Observable<ResultStatus>
}
