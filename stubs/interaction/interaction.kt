// Stand-in for Compose foundation's interaction tracker.
package interaction

class InteractionTracker
