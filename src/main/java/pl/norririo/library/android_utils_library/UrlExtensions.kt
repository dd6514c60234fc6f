package pl.norririo.library.android_utils_library

// The address without its scheme: "https://guide.example/" gives "guide.example/".
fun String.removeHTTPandHTTPS(): String = removePrefix("https://").removePrefix("http://")
