// Stand-in for the minified helpers that share the image loader's package.
package com.bumptech.glide

import descriptors.BuiltDescriptor
import descriptors.Descriptor
import descriptors.DescriptorBuilder

object d_2 {
    /** Builds a descriptor: the elements are those that builderAction adds. */
    fun t(serialName: String, kind: String, typeParameters: Array<Descriptor>, builderAction: (DescriptorBuilder) -> Unit) =
        BuiltDescriptor(serialName, kind, typeParameters, DescriptorBuilder().apply(builderAction).elements)
}
