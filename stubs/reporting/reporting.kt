// Stand-in for the payment SDK's failure reporting.
package reporting

/** Reports failures. */
interface FailureReporter
