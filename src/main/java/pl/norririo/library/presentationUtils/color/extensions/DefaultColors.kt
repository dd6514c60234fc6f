/*
 * Adds named colors to Color's companion object as extension properties, so callers can write
 * Color.red or Color.cornflowerblue instead of spelling out a hex string. Each property is a
 * getter with no backing field, so every read calls the companion's fromHex with a fixed string
 * literal and returns whatever that call produces; nothing is cached between reads. The entries
 * are in alphabetical order by name, and several pairs are aliases that pass the identical string,
 * such as the gray and grey spellings. Any parsing rule or failure for these strings belongs to
 * fromHex, so changing a literal changes what that function is asked to accept.
 */
package pl.norririo.library.presentationUtils.color.extensions

import pl.norririo.library.presentationUtils.color.Color

/**
 * Because this is a computed getter rather than a stored value, reading Color.aliceblue twice
 * makes two fromHex calls. Code that reads a color many times in a tight loop can hold the result
 * in a local variable instead.
 */
val Color.Companion.aliceblue get() = fromHex("#F0F8FF")

val Color.Companion.antiquewhite get() = fromHex("#FAEBD7")

val Color.Companion.aqua get() = fromHex("#00FFFF")

val Color.Companion.aquamarine get() = fromHex("#7FFFD4")

val Color.Companion.azure get() = fromHex("#F0FFFF")

val Color.Companion.beige get() = fromHex("#F5F5DC")

val Color.Companion.bisque get() = fromHex("#FFE4C4")

/**
 * Every entry except transparent uses six hex digits after the hash, as here. Black passes all
 * zeros in each of its three pairs.
 */
val Color.Companion.black get() = fromHex("#000000")

val Color.Companion.blanchedalmond get() = fromHex("#FFEBCD")

val Color.Companion.blue get() = fromHex("#0000FF")

val Color.Companion.blueviolet get() = fromHex("#8A2BE2")

val Color.Companion.brown get() = fromHex("#A52A2A")

val Color.Companion.burlywood get() = fromHex("#DEB887")

val Color.Companion.cadetblue get() = fromHex("#5F9EA0")

val Color.Companion.chartreuse get() = fromHex("#7FFF00")

val Color.Companion.chocolate get() = fromHex("#D2691E")

val Color.Companion.coral get() = fromHex("#FF7F50")

val Color.Companion.cornflowerblue get() = fromHex("#6495ED")

val Color.Companion.cornsilk get() = fromHex("#FFF8DC")

val Color.Companion.crimson get() = fromHex("#DC143C")

/**
 * cyan passes the same string as aqua above, so both names give identical input to fromHex. If
 * either value is changed, change the other with it or they stop being aliases.
 */
val Color.Companion.cyan get() = fromHex("#00FFFF")

val Color.Companion.darkblue get() = fromHex("#00008B")

val Color.Companion.darkcyan get() = fromHex("#008B8B")

val Color.Companion.darkgoldenrod get() = fromHex("#B8860B")

val Color.Companion.darkgray get() = fromHex("#A9A9A9")

val Color.Companion.darkgreen get() = fromHex("#006400")

/**
 * darkgrey repeats darkgray's string. Both spellings are kept for each gray shade, and the same
 * pairing recurs for dimgray, gray, lightgray, lightslategray, darkslategray and slategray.
 */
val Color.Companion.darkgrey get() = fromHex("#A9A9A9")

val Color.Companion.darkkhaki get() = fromHex("#BDB76B")

val Color.Companion.darkmagenta get() = fromHex("#8B008B")

val Color.Companion.darkolivegreen get() = fromHex("#556B2F")

val Color.Companion.darkorange get() = fromHex("#FF8C00")

val Color.Companion.darkorchid get() = fromHex("#9932CC")

val Color.Companion.darkred get() = fromHex("#8B0000")

val Color.Companion.darksalmon get() = fromHex("#E9967A")

val Color.Companion.darkseagreen get() = fromHex("#8FBC8F")

val Color.Companion.darkslateblue get() = fromHex("#483D8B")

val Color.Companion.darkslategray get() = fromHex("#2F4F4F")

val Color.Companion.darkslategrey get() = fromHex("#2F4F4F")

val Color.Companion.darkturquoise get() = fromHex("#00CED1")

val Color.Companion.darkviolet get() = fromHex("#9400D3")

val Color.Companion.deeppink get() = fromHex("#FF1493")

val Color.Companion.deepskyblue get() = fromHex("#00BFFF")

val Color.Companion.dimgray get() = fromHex("#696969")

val Color.Companion.dimgrey get() = fromHex("#696969")

val Color.Companion.dodgerblue get() = fromHex("#1E90FF")

val Color.Companion.firebrick get() = fromHex("#B22222")

val Color.Companion.floralwhite get() = fromHex("#FFFAF0")

val Color.Companion.forestgreen get() = fromHex("#228B22")

val Color.Companion.fuchsia get() = fromHex("#FF00FF")

val Color.Companion.gainsboro get() = fromHex("#DCDCDC")

val Color.Companion.ghostwhite get() = fromHex("#F8F8FF")

val Color.Companion.gold get() = fromHex("#FFD700")

val Color.Companion.goldenrod get() = fromHex("#DAA520")

val Color.Companion.gray get() = fromHex("#808080")

/**
 * green's middle pair is 80, not FF. The entry whose middle pair is FF is lime further down, so
 * the two names give different input to fromHex.
 */
val Color.Companion.green get() = fromHex("#008000")

val Color.Companion.greenyellow get() = fromHex("#ADFF2F")

val Color.Companion.grey get() = fromHex("#808080")

val Color.Companion.honeydew get() = fromHex("#F0FFF0")

val Color.Companion.hotpink get() = fromHex("#FF69B4")

val Color.Companion.indianred get() = fromHex("#CD5C5C")

val Color.Companion.indigo get() = fromHex("#4B0082")

val Color.Companion.ivory get() = fromHex("#FFFFF0")

val Color.Companion.khaki get() = fromHex("#F0E68C")

val Color.Companion.lavender get() = fromHex("#E6E6FA")

val Color.Companion.lavenderblush get() = fromHex("#FFF0F5")

val Color.Companion.lawngreen get() = fromHex("#7CFC00")

val Color.Companion.lemonchiffon get() = fromHex("#FFFACD")

val Color.Companion.lightblue get() = fromHex("#ADD8E6")

val Color.Companion.lightcoral get() = fromHex("#F08080")

val Color.Companion.lightcyan get() = fromHex("#E0FFFF")

val Color.Companion.lightgoldenrodyellow get() = fromHex("#FAFAD2")

val Color.Companion.lightgray get() = fromHex("#D3D3D3")

val Color.Companion.lightgreen get() = fromHex("#90EE90")

val Color.Companion.lightgrey get() = fromHex("#D3D3D3")

val Color.Companion.lightpink get() = fromHex("#FFB6C1")

val Color.Companion.lightsalmon get() = fromHex("#FFA07A")

val Color.Companion.lightseagreen get() = fromHex("#20B2AA")

val Color.Companion.lightskyblue get() = fromHex("#87CEFA")

val Color.Companion.lightslategray get() = fromHex("#778899")

val Color.Companion.lightslategrey get() = fromHex("#778899")

val Color.Companion.lightsteelblue get() = fromHex("#B0C4DE")

val Color.Companion.lightyellow get() = fromHex("#FFFFE0")

val Color.Companion.lime get() = fromHex("#00FF00")

val Color.Companion.limegreen get() = fromHex("#32CD32")

val Color.Companion.linen get() = fromHex("#FAF0E6")

/**
 * magenta and fuchsia pass the same literal, so they are aliases in the same way as cyan and aqua.
 */
val Color.Companion.magenta get() = fromHex("#FF00FF")

val Color.Companion.maroon get() = fromHex("#800000")

val Color.Companion.mediumaquamarine get() = fromHex("#66CDAA")

val Color.Companion.mediumblue get() = fromHex("#0000CD")

val Color.Companion.mediumorchid get() = fromHex("#BA55D3")

val Color.Companion.mediumpurple get() = fromHex("#9370D8")

val Color.Companion.mediumseagreen get() = fromHex("#3CB371")

val Color.Companion.mediumslateblue get() = fromHex("#7B68EE")

val Color.Companion.mediumspringgreen get() = fromHex("#00FA9A")

val Color.Companion.mediumturquoise get() = fromHex("#48D1CC")

val Color.Companion.mediumvioletred get() = fromHex("#C71585")

val Color.Companion.midnightblue get() = fromHex("#191970")

val Color.Companion.mintcream get() = fromHex("#F5FFFA")

val Color.Companion.mistyrose get() = fromHex("#FFE4E1")

val Color.Companion.moccasin get() = fromHex("#FFE4B5")

val Color.Companion.navajowhite get() = fromHex("#FFDEAD")

val Color.Companion.navy get() = fromHex("#000080")

val Color.Companion.oldlace get() = fromHex("#FDF5E6")

val Color.Companion.olive get() = fromHex("#808000")

val Color.Companion.olivedrab get() = fromHex("#6B8E23")

val Color.Companion.orange get() = fromHex("#FFA500")

val Color.Companion.orangered get() = fromHex("#FF4500")

val Color.Companion.orchid get() = fromHex("#DA70D6")

val Color.Companion.palegoldenrod get() = fromHex("#EEE8AA")

val Color.Companion.palegreen get() = fromHex("#98FB98")

val Color.Companion.paleturquoise get() = fromHex("#AFEEEE")

val Color.Companion.palevioletred get() = fromHex("#DB7093")

val Color.Companion.papayawhip get() = fromHex("#FFEFD5")

val Color.Companion.peachpuff get() = fromHex("#FFDAB9")

val Color.Companion.peru get() = fromHex("#CD853F")

val Color.Companion.pink get() = fromHex("#FFC0CB")

val Color.Companion.plum get() = fromHex("#DDA0DD")

val Color.Companion.powderblue get() = fromHex("#B0E0E6")

val Color.Companion.purple get() = fromHex("#800080")

val Color.Companion.rebeccapurple get() = fromHex("#663399")

/**
 * In #RRGGBB notation this string splits into the pairs FF, 00 and 00, giving 255 for the first
 * channel and 0 for the other two. How those pairs map onto Color's fields is decided inside
 * fromHex.
 */
val Color.Companion.red get() = fromHex("#FF0000")

val Color.Companion.rosybrown get() = fromHex("#BC8F8F")

val Color.Companion.royalblue get() = fromHex("#4169E1")

val Color.Companion.saddlebrown get() = fromHex("#8B4513")

val Color.Companion.salmon get() = fromHex("#FA8072")

val Color.Companion.sandybrown get() = fromHex("#F4A460")

val Color.Companion.seagreen get() = fromHex("#2E8B57")

val Color.Companion.seashell get() = fromHex("#FFF5EE")

val Color.Companion.sienna get() = fromHex("#A0522D")

val Color.Companion.silver get() = fromHex("#C0C0C0")

val Color.Companion.skyblue get() = fromHex("#87CEEB")

val Color.Companion.slateblue get() = fromHex("#6A5ACD")

val Color.Companion.slategray get() = fromHex("#708090")

val Color.Companion.slategrey get() = fromHex("#708090")

val Color.Companion.snow get() = fromHex("#FFFAFA")

val Color.Companion.springgreen get() = fromHex("#00FF7F")

val Color.Companion.steelblue get() = fromHex("#4682B4")

val Color.Companion.tan get() = fromHex("#D2B48C")

val Color.Companion.teal get() = fromHex("#008080")

val Color.Companion.thistle get() = fromHex("#D8BFD8")

val Color.Companion.tomato get() = fromHex("#FF6347")

/**
 * transparent is the one entry with eight hex digits rather than six. Reading it depends on
 * fromHex handling that longer length, and what the extra pair sets depends on how fromHex reads
 * it.
 */
val Color.Companion.transparent get() = fromHex("#00000000")

val Color.Companion.turquoise get() = fromHex("#40E0D0")

val Color.Companion.violet get() = fromHex("#EE82EE")

val Color.Companion.wheat get() = fromHex("#F5DEB3")

/**
 * white passes FF in all three pairs, the counterpart of black's all-zero string.
 */
val Color.Companion.white get() = fromHex("#FFFFFF")

val Color.Companion.whitesmoke get() = fromHex("#F5F5F5")

val Color.Companion.yellow get() = fromHex("#FFFF00")

/**
 * A new name can be added with the same one-line getter pattern. Keeping the list in alphabetical
 * order makes duplicate names and alias pairs easy to spot.
 */
val Color.Companion.yellowgreen get() = fromHex("#9ACD32")
