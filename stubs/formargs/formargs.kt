// Stand-in for the payment SDK's form arguments.
package formargs

class FormInput(val spec: Any?, val extras: Any?)
