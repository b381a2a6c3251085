// Stand-in for the payment SDK's row item.
package rows

class RowItem
