package routing

/**
 * The context that one route of the navigation tree is bound to (app.routing.Navigator.route).
 */
interface RouteContext
