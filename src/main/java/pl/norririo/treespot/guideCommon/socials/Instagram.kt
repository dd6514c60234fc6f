/*
 * Wraps a raw identifier and builds its public profile link from it.
 */
package pl.norririo.treespot.guideCommon.socials

@JvmInline
value class Instagram(
    private val rawId: String
) {

    val id: String
        get() = rawId

    fun getUrl(): String {
        return "https://www.instagram.com/$rawId"
    }

}
