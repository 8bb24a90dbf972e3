package app.login

internal class ResolveDomain(private val viewModel: LoginViewModel) :
    Function2<String, String, String> {
    override fun invoke(
        domainUseCase: String,
        domainInput: String,
    ): String {
        // An empty input falls back to the stored domain while a domain is pending
        val domain = if (domainInput.isEmpty() && viewModel.domainPending) domainUseCase else domainInput
        // Cleared after every call, so the fallback applies at most once until pending is set
        // again.
        viewModel.domainPending = false
        return domain
    }
}
