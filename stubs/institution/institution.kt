// Stand-in for the payment SDK's financial institution info.
package institution

class InstitutionInfo(val name: String)
