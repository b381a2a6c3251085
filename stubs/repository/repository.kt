// Stand-in for the payment SDK's sheet repository.
package repository

/** Loads what the sheet shows. */
interface SheetRepository
