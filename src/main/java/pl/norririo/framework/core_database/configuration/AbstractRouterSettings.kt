package pl.norririo.framework.core_database.configuration

// Which of the route network's routers a selection of segments belongs to.
enum class RouterType {
    NAVIGATION,
}

// What an app sets for its router.
abstract class AbstractRouterSettings {
    open val routerType: RouterType = RouterType.NAVIGATION
}
