package pl.norririo.treespot.coretreespotbridge.settings

// The font that web views showing the guide's HTML descriptions use.
abstract class BaseWebViewSettings {
    abstract val WEB_VIEW_FONT_PATH: String
    abstract val WEB_VIEW_FONT: String
    abstract val WEB_VIEW_FONT_SIZE: String
}
