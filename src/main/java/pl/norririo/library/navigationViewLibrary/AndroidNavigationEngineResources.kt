/*
 * Supplies each text the navigation engine needs as a reference to an Android string resource.
 * Most come from one translations module, but arrivedTo and navigationStarted come from a second
 * module.
 */
package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.navigationEngine.translations.NavigationEngineResources
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.presentationUtils.text.from

class AndroidNavigationEngineResources: NavigationEngineResources {

    /**
     * Each value is built once per instance. A property name need not match its resource name:
     * backToTheRoad maps to back_to_the_route, and youAreOffTheRoad maps to you_are_out_of_route.
     */
    override val arrivedTo: Text =
        Text.Resource.from(pl.norririo.library.treespotTranslationsLibrary.R.string.arrived_to)

    override val attractions: Text =
        Text.Resource.from(pl.norririo.library.translationsLibrary.R.string.attractions)

    override val backToTheRoad: Text =
        Text.Resource.from(pl.norririo.library.translationsLibrary.R.string.back_to_the_route)

    override val navigationIn: Text =
        Text.Resource.from(pl.norririo.library.translationsLibrary.R.string.navigation_in)

    override val navigationStarted: Text = Text.Resource.from(pl.norririo.library.treespotTranslationsLibrary.R.string.navigation_started)

    override val then: Text = Text.Resource.from(pl.norririo.library.translationsLibrary.R.string.then)

    override val youAreOffTheRoad: Text =
        Text.Resource.from(pl.norririo.library.translationsLibrary.R.string.you_are_out_of_route)

}
