// Stand-in for Compose navigation's host navigator.
package navhost

class HostNavigator
