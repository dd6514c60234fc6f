package pl.norririo.library.sqlbuilder;

public final class R {
    private R() {
        // This class is not publicly instantiable
    }

    public static final class string {
        private string() {
            // This class is not publicly instantiable
        }

        public static final int app_name = 0x7f130043;
    }
}
