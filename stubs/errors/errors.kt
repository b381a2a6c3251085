// Stand-in for the payment SDK's error types.
package errors

class UnexpectedResultException : IllegalStateException("Unexpected payment result")

class ConfigurationException(message: String) : Exception(message)

class UnmatchedBranchException : RuntimeException()
