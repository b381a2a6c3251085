// Stand-in for Compose UI's focus requester.
package focusing

class FocusHandle
