#!/usr/bin/env bash
# Puts the classes of the AAR dependencies on the class path (target/classes) and makes R and the
# resources apk (target/resources.ap_) with one aapt call, as the Android build would.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aar/x
mkdir -p target/classes target/generated-sources/r "$out"
res=()
pkgs=()
for aar in target/aar/*.aar; do
    d="$out/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes; fi
    for jar in "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" "${assets[@]}" -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
