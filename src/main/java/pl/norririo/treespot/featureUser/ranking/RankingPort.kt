/*
 * Supplies the ranking screen with its RankingViewModel.
 */
package pl.norririo.treespot.featureUser.ranking

interface RankingPort {
    val rankingViewModel: RankingViewModel
}
