/*
 * Builds a Navigator from a given root route context.
 */
package app.routing

import routing.RouteContext

interface NavigatorFactory {
    fun create(root: RouteContext): Navigator
}
