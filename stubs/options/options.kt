// Stand-in for Google Play services' module version options.
package options

/** How a module's version is chosen. */
class LoadOptions
