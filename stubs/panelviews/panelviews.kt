// Stand-in for the payment SDK's panel views.
package panelviews

import panels.ClosedPanel
import panels.ContentPanel
import panels.ErrorPanel
import runtime.ComposerHandle
import ui.Modifier

object PanelViews {
    fun ContentPanelView(panel: ContentPanel, onAction: (Any?) -> Any?, onSelect: (Any?) -> Any?, modifier: Modifier?, composer: ComposerHandle, changed: Int) =
        composer.view("ContentPanel", panel, onAction, onSelect, modifier)

    fun ErrorPanelView(panel: ErrorPanel, onAction: (Any?) -> Any?, composer: ComposerHandle, changed: Int) =
        composer.view("ErrorPanel", panel, onAction)

    fun ClosedPanelView(panel: ClosedPanel, modifier: Modifier?, composer: ComposerHandle, changed: Int) =
        composer.view("ClosedPanel", panel, modifier)
}
