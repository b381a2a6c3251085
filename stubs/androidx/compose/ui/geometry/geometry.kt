// Stand-in for Compose's geometry.
package androidx.compose.ui.geometry

data class Offset(val x: Float, val y: Float)
