/*
 * Builds the app's navigation graph at runtime from FeatureFlags. setup inflates the base
 * graph_app resource first. Each enabled feature then inflates its own XML sub-graphs by name and
 * adds them as destinations. The finished graph is set on the NavController only after all of
 * these additions.
 */
package pl.norririo.treespot.ostrowwielkopolski.navigation.graph

import android.content.Context
import android.content.res.Resources
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import pl.norririo.treespot.commonModel.features.FeatureFlags
import pl.norririo.treespot.ostrowwielkopolski.R

class GraphCreator(
    val context: Context,
    val featureFlags: FeatureFlags
) {
    /**
     * Kept from the context for idByName's name lookups.
     */
    private val resources: Resources = context.resources
    private val packageName: String = context.packageName
    /**
     * Flags are read only during this call, so a later flag change takes effect only after setup
     * runs again.
     */
    fun setup(navigationController: NavController) {
        val inflater = navigationController.navInflater
        val graph = inflater.inflate(R.xml.graph_app)
        // With every flag off, the controller gets graph_app unchanged.
        if (featureFlags.questsEnabled) {
            setupQuests(graph, inflater)
        }
        if (featureFlags.publicTransportEnabled) {
            setupPublicTransport(graph, inflater)
        }
        if (featureFlags.wasteCollectionEnabled) {
            setupWasteCollection(graph, inflater)
        }
        if (featureFlags.audioguideEnabled) {
            setupAudioguide(graph, inflater)
        }
        if (featureFlags.weatherEnabled) {
            setupWeather(graph, inflater)
        }
        if (featureFlags.reportProblemEnabled) {
            setupBugReport(graph, inflater)
        }
        if (featureFlags.offersEnabled) {
            setupOffers(graph, inflater)
        }
        navigationController.graph = graph
    }

    /**
     * Quests add four graphs, each a separate top-level destination of the app graph.
     */
    private fun setupQuests(graph: NavGraph, inflater: NavInflater) {
        addIdDestination(graph, inflater, "feature_quest_home")
        addIdDestination(graph, inflater, "feature_quest_diploma")
        addIdDestination(graph, inflater, "feature_quest_summary")
        addIdDestination(graph, inflater, "feature_quest_detail")
    }

    private fun setupPublicTransport(graph: NavGraph, inflater: NavInflater) {
        addIdDestination(graph, inflater, "feature_public_transport")
    }

    private fun setupWasteCollection(graph: NavGraph, inflater: NavInflater) {
        addIdDestination(graph, inflater, "feature_waste_collection_intro")
    }

    private fun setupAudioguide(graph: NavGraph, inflater: NavInflater) {
        addIdDestination(graph, inflater, "feature_audio_guide")
    }

    private fun setupWeather(graph: NavGraph, inflater: NavInflater) {
        addIdDestination(graph, inflater, "feature_weather")
    }

    private fun setupBugReport(graph: NavGraph, inflater: NavInflater) {
        addIdDestination(graph, inflater, "feature_report_problem_list")
    }

    private fun setupOffers(graph: NavGraph, inflater: NavInflater) {
        addIdDestination(graph, inflater, "feature_offer_list")
    }

    /**
     * An unknown name makes getIdentifier return 0, so inflation fails and setup throws. An
     * inflated graph that shares an id with an existing destination replaces that destination.
     */
    private fun addIdDestination(graph: NavGraph, inflater: NavInflater, id: String) {
        graph.addDestination(inflater.inflate(idByName(id)))
    }

    // Looks up a navigation graph's resource id (graphs live in res/xml) by its name in this app's package
    private fun idByName(name: String): Int =
        resources.getIdentifier(name, "xml", packageName)
}
