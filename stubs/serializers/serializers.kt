// Stand-in for the serialization library's polymorphic serializer.
package serializers

import kotlin.reflect.KClass

class BaseClassSerializer(val baseClass: KClass<*>)
