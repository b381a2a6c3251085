// Stand-in for the payment SDK's menu sources.
package menu

/** Where a menu action came from. */
interface Source
