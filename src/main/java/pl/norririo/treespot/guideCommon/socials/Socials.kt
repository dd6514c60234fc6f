/*
 * Pairs the optional Instagram and Facebook handles; either one may be null.
 */
package pl.norririo.treespot.guideCommon.socials

data class Socials(
    val instagram: Instagram?,
    val facebook: Facebook?
)
