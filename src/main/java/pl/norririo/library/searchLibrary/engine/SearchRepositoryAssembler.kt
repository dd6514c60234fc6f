package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.source.SourceFactory

/** Builds a [SearchEngine]; sources are asked and listed in the order they are added. */
class SearchRepositoryAssembler {

    private val factories = mutableListOf<Pair<SourceFactory, Limit>>()

    fun withSource(sourceFactory: SourceFactory, limit: Limit): SearchRepositoryAssembler = apply {
        factories += sourceFactory to limit
    }

    fun create(): SearchEngine =
        SearchEngine(factories.map { (factory, limit) -> factory.create() to limit })
}
