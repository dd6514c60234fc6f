package pl.norririo.library.coroutinePush.pushMessage

/** A message from the push server; [data] tells what it points at (an item by id, or a url). */
data class PushMessage(val title: String?, val body: String, val data: Data) {
    data class Data(val type: String?, val id: String?, val url: String?)
}
