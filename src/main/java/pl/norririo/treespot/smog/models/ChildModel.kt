package pl.norririo.treespot.smog.models

/** One row under an expanded station: a reading or, last, the air-quality level in its colour. */
class ChildModel(
    val name: String,
    val value: String,
    val color: Int,
)
