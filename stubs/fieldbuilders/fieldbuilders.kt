// Stand-in for the payment SDK's form field builders.
package fieldbuilders

import fieldspec.FieldSpec
import fieldsupport.FieldContext
import formconfig.FormConfig

/** A form field: the spec it follows, the form's configuration, its text and its context. */
data class FormField(val spec: FieldSpec, val config: FormConfig, val text: String, val context: FieldContext)

fun buildField(spec: FieldSpec, config: FormConfig, text: String, context: FieldContext) =
    FormField(spec, config, text, context)
