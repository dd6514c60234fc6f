package pl.norririo.framework.treespot_database.types

// planner.type of the items that the user keeps in the planner
enum class PlannerType(val text: String) {
    REGULAR_TREESPOT("treespot");

    override fun toString() = text
}
