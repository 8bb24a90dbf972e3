package services

/**
 * A registry that hands out services; app.routing.Navigator is one bound to a route.
 */
interface ServiceRegistry
