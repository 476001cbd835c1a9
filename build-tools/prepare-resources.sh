#!/bin/sh
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs Debian's aapt
# over the app's and the AARs' resources: R.java for every package, the resources package and the
# test_config.properties that Robolectric reads.
# Usage: prepare-resources.sh <basedir> <framework-res.apk> <app package>
set -e
base=$1; framework=$2; app_package=$3
target=$base/target
unpack() { # <aar dir> <unpack dir> <classes dir>
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$2/$name
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            (cd "$dir" && jar xf "$aar")
        fi
        mkdir -p "$3"
        for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$j" ] && (cd "$3" && jar xf "$j")
        done
        rm -rf "$3/META-INF"
    done
}
unpack "$target/aars" "$target/aar" "$target/classes"
unpack "$target/test-aars" "$target/test-aar" "$target/test-classes"

res_args=""; packages=""
for dir in "$target"/aar/*; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args="$res_args -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$pkg"
    fi
done
mkdir -p "$target/generated-sources/r" "$base/src/main/assets"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res_args \
    -A "$base/src/main/assets" -I "$framework" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
