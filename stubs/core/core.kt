// Stand-in for the minified Unit holder.
package core

class UnitValue private constructor() {
    companion object {
        val INSTANCE = Unit
    }
}
