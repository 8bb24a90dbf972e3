/*
 * Declares a service registry that also exposes the route context it navigates.
 */
package app.routing

import routing.RouteContext
import services.ServiceRegistry

interface Navigator : ServiceRegistry {
    val route : RouteContext
}
