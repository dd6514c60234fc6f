package pl.norririo.library.mapButtonsLibrary.userLocation

/** The user-location button's look: its state and, while it follows the compass, its turn toward north. */
data class UserLocationViewState(
    val buttonStateUser: UserLocationButtonState,
    val rotation: Float = 0f
)
