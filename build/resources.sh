#!/usr/bin/env bash
# Unzips the AARs that Maven copied into target/aars and target/test-aars, puts their classes on the class paths
# (target/classes, target/test-classes), makes them readable for aapt v1, and runs aapt: R.java for the app and for
# every library with resources, and target/resources.ap_ for Robolectric (see ../shared/ANDROID_BUILD.md).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r

unpack() { # $1: AAR folder, $2: where its classes go
  for d in "$1"/*/; do
    [ -f "$d/.unzipped" ] && [ "$d/.unzipped" -nt "$d"/*.aar ] && continue
    (cd "$d" && unzip -qqo ./*.aar -x 'res/*-v3?/*' >/dev/null 2>&1 && touch .unzipped)
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$2" -x 'META-INF/*' >/dev/null 2>&1
    done
  done
  return 0
}
unpack $T/aars $T/classes
[ -d $T/test-aars ] && unpack $T/test-aars $T/test-classes

# aapt v1 reads no aapt2-era syntax: four normalisations (idempotent)
find $T/aars/*/res -path '*/values*/*.xml' -print0 | xargs -0 sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
find $T/aars/*/res -path '*/layout*/*.xml' -print0 | xargs -0 sed -i -e 's#"@id/#"@+id/#g'

M=src/main/AndroidManifest.xml
AP=$T/resources.ap_
if [ -f $AP ] && [ -z "$(find $M src/main/res src/main/assets pom.xml $T/aars -newer $AP -print -quit 2>/dev/null)" ]; then
  : # up to date
else
  args=(-S src/main/res); pkgs=()
  for d in $T/aars/*/; do
    [ -d "$d/res" ] && args+=(-S "${d}res")
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
  [ -d src/main/assets ] && args+=(-A src/main/assets)
  extra=$(IFS=:; echo "${pkgs[*]}")
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors -M $M \
    -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
    --extra-packages "$extra" -J $T/generated-sources/r -F $AP
fi

# where Robolectric finds the manifest and the resources
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/$M" "$PWD/$AP" com.lorsara.wifiattendance.managerapp > $T/test-classes/com/android/tools/test_config.properties
