// Stand-in for the minified function interfaces.
package functions

typealias NullaryFunction = () -> Any?
typealias UnaryFunction = (Any?) -> Any?
typealias BinaryFunction = (Any?, Any?) -> Any?
