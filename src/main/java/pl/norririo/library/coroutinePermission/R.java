package pl.norririo.library.coroutinePermission;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int Permissions_TransparentTheme = 2132017427;

        private style() {
        }
    }
}
