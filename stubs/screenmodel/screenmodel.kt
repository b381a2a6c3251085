// Stand-in for the payment SDK's screen model.
package screenmodel

class ScreenModel
