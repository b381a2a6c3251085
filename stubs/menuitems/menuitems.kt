// Stand-in for the payment SDK's menu items.
package menuitems

import menu.Source

object EditSource : Source

object DeleteSource : Source

object SelectSource : Source
