#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources). Unpacks the AARs that copy-dependencies put
# in target/aar and target/test-aar: their classes onto the main and test class paths, their res/
# into aapt. Debian's aapt then makes R for the app and, with the same ids, for each library
# package, and the resource package that Robolectric loads through test_config.properties.
set -euo pipefail
t=target
res=(-S src/main/res)
packages=()
unpack() { # unpack AAR CLASSES-DIR
  local d=$t/aar-unpacked/$(basename "$1" .aar)
  rm -rf "$d" && unzip -qo "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1
  done
  [ "$2" = $t/classes ] || return 0 # test libraries bring classes alone
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
}
mkdir -p $t/aar-unpacked $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for aar in $t/aar/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/test-aar/*.aar; do unpack "$aar" $t/test-classes; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $t/test-classes/com/android/tools/test_config.properties
