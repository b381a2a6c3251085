// Stand-in for the payment SDK's bottom sheet state.
package bottomsheet

/** A sheet's state, shown and hidden: the project's own sheet controller's. */
typealias SheetStateHolder = app.flow.SheetController.SheetVisibility
