#!/usr/bin/env python3
# Kotlin's published compiler plugins (kotlin-parcelize-compiler) are built for the Gradle compiler, whose
# IntelliJ classes are shaded under org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs the unshaded
# compiler. This copies a plugin jar with those names turned back into com.intellij, in the class files'
# constant pools (the only place they stand), so that the Maven build can load it with -Xplugin.
# Usage: unshade-compiler-plugin.py IN.jar OUT.jar
import struct, sys, zipfile

SHADED, PLAIN = b"org/jetbrains/kotlin/com/intellij", b"com/intellij"
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def unshade(data):
    out, pos = bytearray(data[:10]), 10
    count = struct.unpack(">H", data[8:10])[0]
    index = 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].replace(SHADED, PLAIN).replace(SHADED.replace(b"/", b"."), PLAIN.replace(b"/", b"."))
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + SIZES[tag]]
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])

with zipfile.ZipFile(sys.argv[1]) as source, zipfile.ZipFile(sys.argv[2], "w", zipfile.ZIP_DEFLATED) as target:
    for entry in source.infolist():
        data = source.read(entry)
        target.writestr(entry, unshade(data) if entry.filename.endswith(".class") and SHADED in data else data)
