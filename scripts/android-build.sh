#!/usr/bin/env bash
# Android steps of the Maven build (see README): unpacks the AAR dependencies onto the class
# paths, runs Debian's aapt for R and the resource package, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 = aar folder, $2 = class output folder
    for aar in "$target/aar/$1"/*.aar; do
        [ -e "$aar" ] || continue
        [ "$1" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
        dir="$target/aar/$1-x/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            (cd "$dir" && jar xf "$aar")
        fi
        mkdir -p "$2"
        for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$j" ] && (cd "$2" && jar xf "$j")
        done
        rm -rf "$2/META-INF/MANIFEST.MF"
    done
}

case "$1" in
main)
    unpack main "$target/classes"
    res=(); pkgs=()
    for dir in "$target"/aar/main-x/*; do
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        [ -n "$p" ] && pkgs+=("$p")
    done
    mkdir -p "$target/generated-sources/r" "$target/android"
    extra=$(IFS=:; echo "${pkgs[*]}")
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
        -A src/main/assets -I "$framework" -J "$target/generated-sources/r" \
        --extra-packages "$extra" -F "$target/android/resources.ap_"
    ;;
test)
    unpack test "$target/test-classes"
    mkdir -p "$target/test-classes/com/android/tools"
    cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=com.renvodor.app
PROPS
    ;;
esac
