// Stand-in for the serialization library's descriptors.
package descriptors

import kotlin.reflect.KClass

interface Descriptor {
    val serialName: String
    val kind: String
}

/** A descriptor built from its name, kind, type parameters and its elements (name to serial name). */
class BuiltDescriptor(
    override val serialName: String,
    override val kind: String,
    val typeParameters: Array<Descriptor>,
    val elements: Map<String, String>,
) : Descriptor

/** Collects the elements of a descriptor being built. */
class DescriptorBuilder {
    val elements = LinkedHashMap<String, String>()

    fun element(name: String, serialName: String) {
        // A repeated name overwrites its entry here, while the kotlinx.serialization class
        // descriptor builder throws IllegalArgumentException for a name already registered.
        elements[name] = serialName
    }
}

/** A descriptor paired with the class it serializes in context. */
class DescriptorWithContext(val original: Descriptor, val context: KClass<*>) : Descriptor by original

object KindConstants {
    const val openKind = "OPEN"
}
