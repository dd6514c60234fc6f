/*
 * Keeps the framework's AbstractRouterSettings behaviour unchanged, with no overrides.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_database.configuration.AbstractRouterSettings

object RouterSettings : AbstractRouterSettings()
