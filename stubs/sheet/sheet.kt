// Stand-in for the payment SDK's sheet state.
package sheet

class SheetState
