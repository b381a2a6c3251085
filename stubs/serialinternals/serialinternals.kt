// Stand-in for the serialization library's descriptor internals.
package serialinternals

import descriptors.BuiltDescriptor
import descriptors.Descriptor

object DescriptorHashing {
    /** Hashes the descriptor's name, its type parameters' names and its elements. */
    fun hash(descriptor: BuiltDescriptor, typeParameters: Array<Descriptor>): Int {
        val named = 31 * descriptor.serialName.hashCode() + typeParameters.map { it.serialName }.hashCode()
        return 31 * named + descriptor.elements.hashCode()
    }
}
