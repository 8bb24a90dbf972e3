package app.training.stats

/** What the server says about an organisation's domain: its name, its SSO settings and its branches. */
interface ReportSection {
    val title: String
    val settings: SsoSettings?
    /**
     * Exposed as a read-only List, so callers can't add or remove items.
     */
    val items: List<Named>
}
