package pl.norririo.framework.core.base

// An activity holding the app's drawer menu; its screens open it from their menu button.
interface DrawerMenuView {
    fun openMenu()
    fun closeMenu()
}
