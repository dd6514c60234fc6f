package pl.norririo.library.searchLibrary.result

/** Result known by its name. */
interface NamedResult {
    val queryKey: String
}
