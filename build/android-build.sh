#!/usr/bin/env bash
# Android build step for Maven (run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin has copied the AARs and the apklib into target/android-libs):
# unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes),
# takes CirclePageIndicator's two sources from the apklib, runs aapt once over the app's and the
# libraries' resources to make R and target/resources.ap_, and writes Robolectric's test_config.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
libs="$target/android-libs"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" \
  "$target/generated-sources/apklib/com/viewpagerindicator"

resdirs=()
packages=()
for aar in "$libs"/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  out="$target/classes"
  case "$(basename "$aar")" in monitor-*|espresso-*) out="$target/test-classes";; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

for apklib in "$libs"/*.apklib; do
  dir="${apklib%.apklib}"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$apklib" -d "$dir"
  # Only these two files compile against support 28; the rest of the library is left out.
  cp "$dir"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java \
    "$target/generated-sources/apklib/com/viewpagerindicator/"
  resdirs+=(-S "$dir/res")
  packages+=(com.viewpagerindicator)
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -F "$target/resources.ap_" \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
