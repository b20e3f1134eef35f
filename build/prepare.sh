#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes onto the class path), runs Debian's aapt over
# res/ and every AAR's res/ to generate the R classes and the resources apk, and writes the config
# that tells Robolectric where manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
app_packages=com.lanrelor.monkey.rubikhomepage:com.lanbevo.lanrelor.rubikui:com.lanbevo.lanrelor.rubikuser:com.lanbevo.lanrelor.rubikdoctor001:com.lanrelor.monkey.healthnews.web

rm -rf "$t/aars/unpacked" "$t/generated-sources/r"
mkdir -p "$t/aars/unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # aar, class folder
  local dir=$t/aars/unpacked/$(basename "$1" .aar)
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  [ -d "$dir/res" ] || return 0
  res_args+=(-S "$dir/res")
  packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
}

res_args=()
packages=$app_packages
for aar in "$t"/aars/main/*.aar; do
  unpack "$aar" "$t/classes"
done
for aar in "$t"/aars/all/*.aar; do # test-scope AARs (androidx.test:monitor)
  [ -f "$t/aars/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done

aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$base/AndroidManifest.xml" \
  -S "$base/res" "${res_args[@]}" --extra-packages "$packages" -I "$framework" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.lanrelor.monkey.rubikhomepage
PROPS
