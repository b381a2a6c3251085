// Stand-in for Google Play services' module selection result.
package result

/** The versions found and which one is selected: 1 remote, -1 local, 0 none. */
class DynamiteResult {
    var remoteVersion = 0
    var localVersion = 0
    var selection = 0
}
