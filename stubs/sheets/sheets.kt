// Stand-in for the payment SDK's bottom sheet helpers.
package sheets

/** The bottom sheet's controller is the project's own. */
typealias SheetController = app.flow.SheetController
