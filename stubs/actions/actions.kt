// Stand-in for the serialization library's minified builder lambdas.
package actions

import descriptors.DescriptorBuilder
import serializers.BaseClassSerializer

/**
 * A minified lambda: action number [index] run on [target]. Number 11 adds the elements of the
 * polymorphic descriptor of target, a base class serializer: a "type" and a "value" element.
 */
class IndexedAction(private val target: Any?, private val index: Int) : (DescriptorBuilder) -> Unit {
    override fun invoke(builder: DescriptorBuilder) {
        require(index == 11) { "Unknown action $index" }
        builder.element("type", "kotlin.String")
        builder.element("value", "kotlinx.serialization.Polymorphic<${(target as BaseClassSerializer).baseClass.simpleName}>")
    }
}
