/*
 * Two-level significance attached to a checkpoint, with High as the default.
 */
package pl.norririo.library.navigationEngine.pointOnRoute

enum class CheckpointSignificance {
    High,
    Low
}
