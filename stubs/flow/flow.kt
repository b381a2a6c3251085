// Stand-in for the flow type under the name the composable bodies import.
package flow

typealias ValueFlow = flows.ValueFlow
