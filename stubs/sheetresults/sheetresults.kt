// Stand-in for the payment SDK's sheet close reasons.
package sheetresults

enum class CloseReason { DEFAULT }
