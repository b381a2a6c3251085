// Stand-in for the payment SDK's panel states.
package panels

interface PanelState

object LoadingPanel : PanelState

class ContentPanel : PanelState

class ErrorPanel : PanelState

class ClosedPanel : PanelState
