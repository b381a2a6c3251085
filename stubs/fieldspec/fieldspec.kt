// Stand-in for the payment SDK's form field specs.
package fieldspec

/** Describes a form field. */
class FieldSpec
