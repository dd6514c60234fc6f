package pl.norririo.library.navigationViewLibrary

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Every option has a default, so NavigationViewConfiguration() gives the standard behaviour.
 * arrivedAtAttractionsDelay is not the whole gap between arrival popups: two seconds are added to
 * it, so the default 8 seconds spaces them 10 seconds apart. All three sounds play unless turned
 * off.
 */
class NavigationViewConfiguration(

    /**
     *  An amount of time between showing views with information about the arrival to the
     *  Attractions
     */
    val arrivedAtAttractionsDelay: Duration = 8.seconds,

    /**
     *  Determines if a NavigationView will show Attraction detail view when on route and user
     *  clicks on Attraction card. Default action is to move to the Attraction list
     */
    val attractionClickPolicy: AttractionClickPolicy = AttractionClickPolicy.MoveToAttractionList,

    /**
     *  Determines if a NavigationView will show Attraction detail view when in Attraction List
     *  clicks on Attraction card. Default action is to move to the POI on a map.
     */
    val attractionListClickPolicy: AttractionListClickPolicy = AttractionListClickPolicy.MoveToPoiOnMap,

    /**
     *  Determines if the NavigationView should play a sound "back on route" when on route
     */
    val playSoundBackOnRoute: Boolean = true,

    /**
     *  Determines if the NavigationView should play a sound "Attraction close" when user is close
     *  to Attraction
     */
    val playSoundAttractionClose: Boolean = true,

    /**
     *  Determines if the NavigationView should play a sound "You have arrived" when user arrived
     *  at Attraction
     */
    val playSoundArrivedAtAttraction: Boolean = true
)
