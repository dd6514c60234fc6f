/*
 * Declares the app's own FileProvider subclass, which the manifest can register separately.
 */
package pl.norririo.treespot.ostrowwielkopolski

import androidx.core.content.FileProvider

class TreespotFileProvider : FileProvider()
