/*
 * Exposes a user panel together with the port used to drive it.
 */
package pl.norririo.treespot.featureUser.userPanel

interface UserPanelProvider {
    val userPanel: UserPanel
    val port: UserPanelPort
}
