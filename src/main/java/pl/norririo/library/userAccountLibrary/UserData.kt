package pl.norririo.library.userAccountLibrary

/** A signed-in user's data, kept between sessions in its string form. */
interface UserData {
    fun toStringRepresentation(): String
}
