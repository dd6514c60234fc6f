package pl.norririo.library.presentationUtils;

public final class R {
    private R() {
        // This class is not publicly instantiable
    }
}
