#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aars, puts their classes into target/classes, runs Debian's aapt once over the app's
# res and every AAR's res and assets, writes R for the app, its twin packages and every library
# package, and the test_config.properties through which Robolectric finds manifest and resources.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$T/assets" "$GEN"
mkdir -p "$T/aar" "$T/assets" "$T/classes" "$GEN" "$T/test-config/com/android/tools"

RES=(-S src/main/res)
PACKAGES=(com.lanlelin com.solvoro)
for aar in "$T"/aars/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$T/classes" && jar xf "$jar")
    done
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/assets/"
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$T/classes/META-INF"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${RES[@]}" -A "$T/assets" -J "$GEN" -F "$T/resources.ap_"

for pkg in $(printf '%s\n' "${PACKAGES[@]}" | sort -u); do
    [ "$pkg" = com.britelio ] && continue
    mkdir -p "$GEN/${pkg//.//}"
    sed "s/^package com\.britelio;/package $pkg;/" "$GEN/com/britelio/R.java" > "$GEN/${pkg//.//}/R.java"
done

cat > "$T/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.britelio
EOF
