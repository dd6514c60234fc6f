#!/usr/bin/env bash
# The Android part of the Maven build, run before compiling:
# - unpacks every AAR that Maven copied to TARGET/aar-files: its classes.jar and libs/*.jar go into
#   TARGET/classes (Maven puts no .aar on a classpath), its res/ goes to aapt;
# - compiles src/main/res and the AARs' res with Debian's aapt into TARGET/resources.ap_ (read by
#   Robolectric), and writes the R classes of the app, of the project's PACKAGES that import their
#   own R, and of each AAR that has resources.
# Usage: tools/android-build.sh TARGET_DIR [PACKAGE[:PACKAGE...]]
set -euo pipefail
target=$(realpath "$1")
extra=${2:-}
res=(-S src/main/res)
mkdir -p "$target/classes" "$target/generated-sources/r"
for file in "$target"/aar-files/*.aar; do
    [ -e "$file" ] || continue
    aar="$target/aar/$(basename "$file" .aar)"
    rm -rf "$aar" && mkdir -p "$aar"
    (cd "$aar" && jar xf "$file")
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        [ -e "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
    if [ -d "$aar/res" ]; then
        # aapt v1 reads neither aapt2's <id> shorthand, nor a format given again for an android: attr,
        # nor an @id/ that a later line of the layout declares
        find "$aar/res" -path '*/values*/*.xml' -exec sed -i \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$aar/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
        res+=(-S "$aar/res")
    fi
    if [ -s "$aar/R.txt" ]; then
        extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
    fi
done
rm -rf "$target/classes/META-INF/MANIFEST.MF"
# A Java stand-in in stubs/sdk replaces an AAR's class of the same name (play-services-maps' renderer
# classes): the AAR's copy and its nested classes go, so javac compiles the stand-in in their place.
(cd stubs/sdk && find . -name '*.java') | while read -r java; do
    class="$target/classes/${java%.java}"
    rm -f "$class.class" "$class"\$*.class
done
extra=${extra#:}
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk $( [ -d src/main/assets ] && echo -A src/main/assets ) \
    -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
    -F "$target/resources.ap_"
