// Stand-in for the payment SDK's route controller.
package routing

class RouteController
