// Stand-in for the minified helpers that share the image loader's package.
package com.bumptech.glide

import descriptors.BuiltDescriptor
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import focusing.FocusHandle
import graphics.IconPainter
import kotlinx.coroutines.flow.StateFlow
import lambdas.ComposableLambda
import rows.RowItem
import runtime.ComposerHandle
import runtime.MutableValueState
import sheets.SheetController
import textfields.OtpElement
import ui.Modifier

/**
 * Unlike Compose's collectAsState, the state y gives holds the flow's value at the call and never
 * follows later emissions.
 */
object d_2 {
    /** Builds a descriptor: the elements are those that builderAction adds. */
    fun t(serialName: String, kind: String, typeParameters: Array<Descriptor>, builderAction: (DescriptorBuilder) -> Unit) =
        BuiltDescriptor(serialName, kind, typeParameters, DescriptorBuilder().apply(builderAction).elements)

    /** The row item with its icon and text. */
    fun k(item: RowItem, icon: IconPainter, text: String, composer: ComposerHandle, changed: Int) = composer.view("RowItem", item, icon, text)

    /** The flow collected as a state holding its current value. */
    fun y(flow: StateFlow<*>, composer: ComposerHandle, changed: Int) = MutableValueState(flow.value)
}

object e_2 {
    /** The bottom sheet run by [controller], showing [content]. */
    fun d(controller: SheetController, modifier: Modifier?, onDismiss: () -> Any?, content: ComposableLambda, composer: ComposerHandle, changed: Int) =
        composer.view("BottomSheet", controller, modifier, onDismiss, content)

    /** The one-time code field. */
    fun q(
        enabled: Boolean,
        otp: OtpElement,
        modifier: Modifier,
        colors: Any?,
        middle: Any?,
        boxSpacing: Float,
        boxHeight: Float,
        shape: Any?,
        textStyle: Any?,
        focus: FocusHandle,
        composer: ComposerHandle,
        changed: Int,
        defaults: Int,
    ) = composer.view("OtpField", enabled, otp, modifier, colors, middle, boxSpacing, boxHeight, shape, textStyle, focus)
}
