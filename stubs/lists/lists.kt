// Stand-in for Compose foundation's lazy list item scope.
package lists

interface ItemScope
