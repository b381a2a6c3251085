// Stand-in for the payment SDK's form field support.
package fieldsupport

/** What a form field is built in. */
class FieldContext
