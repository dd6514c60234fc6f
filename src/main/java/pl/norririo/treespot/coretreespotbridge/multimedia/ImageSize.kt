package pl.norririo.treespot.coretreespotbridge.multimedia

// Image sizes the guide server renders; value is the path segment that names the size.
enum class ImageSize(val value: String) {
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
    XLARGE("xlarge"),
    XXXLARGE("xxxlarge")
}
