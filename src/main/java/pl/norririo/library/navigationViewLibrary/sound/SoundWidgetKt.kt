@file:JvmName("SoundWidgetKt")

package pl.norririo.library.navigationViewLibrary.sound

/**
 * Odtwarza dźwięk informacyjny, gdy nawigacja wróciła na trasę.
 * - Zwraca z metody (return) gdy soundEnabled == false.
 * - Jeżeli dźwięk jest właśnie odtwarzany, przewija go na początek (seekTo(0)), a następnie wywołuje MediaPlayer.start().
 */
fun playBackOnRouteSound() {
    // soundEnabled is a constant true, so this check never returns early.
    if (!SoundWidget.soundEnabled) return

    // A sound that is already playing is rewound so it restarts from the beginning. With a null
    // player, before start or after clear, every call here does nothing.
    if (SoundWidget.backOnRoutePlayer?.isPlaying == true) {
        SoundWidget.backOnRoutePlayer?.seekTo(0)
    }
    SoundWidget.backOnRoutePlayer?.start()
}

/**
 * Odtwarza dźwięk informacyjny, gdy użytkownik zbliża się do atrakcji.
 * Nie sprawdza soundEnabled.
 */
fun playAttractionCloseSound() {
    if (SoundWidget.attractionClosePlayer?.isPlaying == true) {
        SoundWidget.attractionClosePlayer?.seekTo(0)
    }
    SoundWidget.attractionClosePlayer?.start()
}

/**
 * Odtwarza dźwięk, gdy użytkownik przybył do atrakcji.
 * Nie sprawdza soundEnabled.
 */
fun playArrivedAtAttractionSound() {
    if (SoundWidget.arrivedAtAttractionPlayer?.isPlaying == true) {
        SoundWidget.arrivedAtAttractionPlayer?.seekTo(0)
    }
    SoundWidget.arrivedAtAttractionPlayer?.start()
}
