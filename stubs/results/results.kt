// Stand-in for the payment SDK's payment sheet results.
package results

abstract class PaymentResult

class SuccessResult : PaymentResult()

class CancelResult : PaymentResult()

class ErrorResult(val error: Throwable) : PaymentResult()
