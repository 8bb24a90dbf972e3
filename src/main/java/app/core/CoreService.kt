package app.core

/**
 * The core service that a background component resolves from the app's container
 * (ServiceKoinComponent.service).
 */
interface CoreService
