package pl.norririo.library.sqlbuilder.filter.Options

// Older name of the sorter's SortOption
typealias SortOption = pl.norririo.library.sqlbuilder.sorter.SortOption
