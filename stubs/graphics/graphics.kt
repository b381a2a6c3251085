// Stand-in for Compose UI's icon painter.
package graphics

class IconPainter
