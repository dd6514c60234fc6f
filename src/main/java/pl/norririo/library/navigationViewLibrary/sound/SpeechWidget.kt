package pl.norririo.library.navigationViewLibrary.sound

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import pl.norririo.library.translationsLibrary.R
import pl.norririo.library.view_utils_library.longToast
import pl.norririo.library.view_utils_library.toast

/**
 * Widget zarządzający silnikiem text-to-speech (TTS) używany podczas nawigacji.
 * Klasa przechowuje instancję TextToSpeech i udostępnia metody inicjalizacji, generowania mowy
 * oraz czyszczenia zasobów.
 *
 * UWAGA: textToSpeech jest nullable — trzeba sprawdzić null przed jej użyciem.
 */
class SpeechWidget {

    // Flaga do kontroli czy TTS został już zwolniony; ustawiana w releaseTextToSpeech().
    private var released = false

    // Instancja TextToSpeech; nullowana po zwolnieniu zasobów.
    private var textToSpeech: TextToSpeech? = null

    /**
     * Inicjalizuje silnik TTS dla podanego kontekstu i lokalizacji.
     * Jeżeli textToSpeech jest już zainicjalizowane — metoda wykona onReady i przerwie.
     *
     * Uwaga: podany locale jest ignorowany, jeśli TTS jest już zainicjalizowane.
     */
    fun initTextToSpeech(context: Context, locale: Locale, onReady: (() -> Unit)? = null) {
        // Jeśli obiekt jest już zainicjalizowany, wywołaj callback i zakończ.
        if (textToSpeech != null) {
            // With an existing engine, the callback runs synchronously and the locale argument is
            // not applied. The first locale stays in effect until the engine is released.
            onReady?.invoke()
            return
        }

        // Tworzymy nową instancję TTS i nadajemy jej logikę zależną od statusu inicjalizacji.
        textToSpeech = TextToSpeech(context) {
            // SUCCESS - inicjalizacja powiodła się
            if (it == TextToSpeech.SUCCESS) {
                // Ustaw język TTS na podany locale; zwrócenie -1 lub -2 oznacza niepowodzenie.
                val result = textToSpeech?.setLanguage(locale)
                // Only LANG_MISSING_DATA and LANG_NOT_SUPPORTED count as failure. LANG_AVAILABLE
                // and the country or variant results are accepted.
                val isLanguageNotSupported =
                    result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED

                // Jeśli system nie obsługuje języka — poinformuj użytkownika.
                if (isLanguageNotSupported) {
                    // The toast names the engine's current language, not the requested locale.
                    // onReady is not called, so the pending speak text is dropped. The engine
                    // instance is kept, so later calls skip initialization.
                    context.longToast(
                        context.getString(R.string.language) +
                                " " +
                                textToSpeech?.language?.displayLanguage +
                                " - " +
                                context.getString(R.string.function_unsupported).lowercase()
                    )
                } else {
                    // Reset released i poinformuj że TTS jest gotowe do użytku.
                    released = false
                    // This is the only place released is cleared. After releaseTextToSpeech, speak
                    // works again only once a direct initTextToSpeech call succeeds.
                    onReady?.invoke()
                }
            } else {
                // Inicjalizacja TTS nie powiodła się - powiadom użytkownika.
                context.toast("Funkcja generowania mowy jest niedostępna na twoim telefonie")
            }
        }
    }

    /**
     * Generuje mowę z podanego tekstu dla zadanego locale.
     * Metoda w razie potrzeby inicjalizuje TTS (przez initTextToSpeech) i odczytuje command.
     *
     * @param context kontekst przekazywany do initTextToSpeech
     * @param locale język TTS
     * @param command tekst do przeczytania
     */
    fun speak(context: Context, locale: Locale, command: String) {
        // Jeżeli TTS zostało już zwolnione, przerwij.
        if (released) return

        // Inicjalizuj TTS, a następnie po inicjalizacji:
        initTextToSpeech(context, locale) {
            // Dodajemy komendę na koniec kolejki TTS (QUEUE_ADD).
            textToSpeech?.speak(
                command,
                TextToSpeech.QUEUE_ADD,
                null,
                UUID.randomUUID().toString()
            )

            // Po komendzie dodaj 1 sekundę ciszy.
            textToSpeech?.playSilentUtterance(
                1.seconds.inWholeMilliseconds,
                TextToSpeech.QUEUE_ADD,
                UUID.randomUUID().toString()
            )
        }
    }

    /**
     * Zwalnia zasoby TTS: zatrzymuje generowanie, zamyka silnik i ustawia referencję na null.
     * Po wywołaniu metody konieczna ponowna inicjalizacja przez initTextToSpeech, by użyć TTS.
     *
     * UWAGA: Po shutdown() silnik nie może być już reużywany.
     */
    fun releaseTextToSpeech() {
        // Zatrzymaj wszystkie bieżące utterances.
        textToSpeech?.stop()
        // Wyłącz silnik TTS i zwolnij zasoby.
        textToSpeech?.shutdown()
        // Unikaj referencji do obiektu
        textToSpeech = null
        // From here on, speak returns early without touching the engine.
        released = true
    }
}
