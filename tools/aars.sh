#!/usr/bin/env bash
# Puts the AARs that Maven resolved onto the class path and makes R with Debian's aapt.
# Main AARs (target/aar/main) go to target/classes, the test-only ones (in target/aar/all, not in
# main) to target/test-classes; R.java for the app and each AAR package lands in target/generated-sources/r,
# and the linked resources in target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_args=()
packages=()
for scope in main all; do
    dest="$T/classes"
    [ "$scope" = all ] && dest="$T/test-classes"
    for aar in "$T/aar/$scope"/*.aar; do
        name=$(basename "$aar" .aar)
        [ "$scope" = all ] && [ -f "$T/aar/main/$name.aar" ] && continue
        out="$T/aar-unpacked/$name"
        rm -rf "$out"
        mkdir -p "$out"
        unzip -q -o "$aar" -d "$out"
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
        done
        if [ "$scope" = main ] && [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
            res_args+=(-S "$out/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
            packages+=("$pkg")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$T/resources.ap_"
