#!/usr/bin/env bash
# Unpacks the support library AARs (their classes where javac and surefire see them) and makes
# every R class and the resource APK with Debian's aapt. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p exploded classes test-classes generated-sources/r
packages=() ; resources=()
for dir in aars test-aars; do
    into=classes; [ "$dir" = test-aars ] && into=test-classes
    for aar in "$dir"/*.aar; do
        name=exploded/$(basename "$aar" .aar)
        rm -rf "$name" && mkdir -p "$name" && unzip -qo "$aar" -d "$name"
        [ -f "$name/classes.jar" ] && unzip -qo "$name/classes.jar" -d "$into"
        [ "$dir" = aars ] || continue
        [ -d "$name/res" ] && resources+=(-S "$name/res")
        if [ -s "$name/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$name/AndroidManifest.xml")")
        fi
    done
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${resources[@]}" -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
