// Stand-in for the payment SDK's sheet arguments.
package sheetargs

/** What the sheet was started with. */
class SheetArgs
