package pl.norririo.library.navigationViewLibrary.sound

import android.content.Context
import android.media.MediaPlayer
import pl.norririo.library.navigationViewLibrary.R

/**
 * Singleton odpowiedzialny za zarządzanie odtwarzaczami dźwięków używanych podczas nawigacji.
 *
 * Klasa przechowuje trzy MediaPlayer-y (w pakiecie):
 * - backOnRoutePlayer: dźwięk gdy powracamy na trasę
 * - attractionClosePlayer: dźwięk gdy zbliżamy się do atrakcji
 * - arrivedAtAttractionPlayer: dźwięk gdy przybyliśmy do atrakcji
 *
 * Obiekty są tworzone leniwie przez start(context) i nullowane przez clear().
 */
object SoundWidget {
    // MediaPlayer dla dźwięku "powrót na trasę".
    // Tworzone podczas start(context), null podczas inicjalizacji.
    internal var backOnRoutePlayer: MediaPlayer? = null

    // MediaPlayer dla dźwięku "zbliżasz się do atrakcji".
    internal var attractionClosePlayer: MediaPlayer? = null

    // MediaPlayer dla dźwięku "przybyłeś do atrakcji".
    internal var arrivedAtAttractionPlayer: MediaPlayer? = null

    // Flaga określająca, czy dźwięk powrotu na trasę ma być odtwarzany. Zawsze true.
    val soundEnabled: Boolean = true

    /**
     * Tworzy (MediaPlayer.create) brakujące odtwarzacze z zasobów raw/.
     *
     * Odtwarzacz, który już istnieje, nie jest tworzony ponownie.
     *
     * @param context kontekst Android używany do MediaPlayer.create()
     */
    fun start(context: Context) {
        // Each player is created only while its slot is null. Repeated start calls keep the
        // existing players instead of creating extra ones.
        if (backOnRoutePlayer == null) {
            // MediaPlayer.create returns null when it cannot create the player. The slot then
            // stays null and a later start retries it.
            backOnRoutePlayer = MediaPlayer.create(context, R.raw.on_route_sound)
        }
        if (attractionClosePlayer == null) {
            attractionClosePlayer = MediaPlayer.create(context, R.raw.attraction_close_sound)
        }
        if (arrivedAtAttractionPlayer == null) {
            arrivedAtAttractionPlayer = MediaPlayer.create(context, R.raw.arrived_at_attraction_sound)
        }
    }

    /**
     * Zwalnia (release()) wszystkie odtwarzacze i ustawia je na null.
     */
    fun clear() {
        // Release comes before nulling because a released player cannot be played again. Nulling
        // lets the next start create fresh players and turns the play functions into no-ops in the
        // meantime.
        backOnRoutePlayer?.release()
        attractionClosePlayer?.release()
        arrivedAtAttractionPlayer?.release()
        backOnRoutePlayer = null
        attractionClosePlayer = null
        arrivedAtAttractionPlayer = null
    }
}
