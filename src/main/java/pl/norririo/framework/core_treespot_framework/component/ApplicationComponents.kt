package pl.norririo.framework.core_treespot_framework.component

// The components registered before the application starts (by their initializers); the application takes them once.
object ApplicationComponents {

    private val components = mutableListOf<ApplicationComponent>()

    fun registerComponent(component: ApplicationComponent) {
        if (component !in components) components += component
    }

    fun closeRegistration(): List<ApplicationComponent> = components.toList().also { components.clear() }
}
