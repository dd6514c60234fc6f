package pl.norririo.treespot.coretreespotbridge.multimedia

/** What the gallery writes under a photo: its title and its author. */
data class PhotoDescription(val title: String, val author: String)
