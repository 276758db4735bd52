#!/bin/bash
# Run by Maven at generate-sources: unpacks the AAR dependencies (classes onto the class path,
# resources fixed up for Debian's aapt v1), links all resources with aapt against API 29 framework-res,
# assembles the assets (with the fonts copied from Debian's fonts-dejavu-core under the names the app
# opens), writes Robolectric's test_config.properties and builds the native library hello-libs.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
rm -rf "$t/aar" "$t/aar-classes" "$t/generated-sources/r" "$t/assets"
mkdir -p "$t/assets" && cp -r "$base/src/main/assets/." "$t/assets/" 2>/dev/null || true
cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$t/assets/BebasNeue.otf"
cp /usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf "$t/assets/PingFangBold.ttf"
mkdir -p "$t/aar" "$t/aar-classes" "$t/classes" "$t/generated-sources/r" "$t/native" \
  "$t/test-classes/com/android/tools"
res_args=() pkgs=()
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar) d=$t/aar/$n
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/aar-classes" -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/aar-classes" -x 'META-INF/*' 2>/dev/null || true; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    rm -rf "$d"/res/*-v3[0-9]*
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's#<attr name="android:lStar"/>##g' \
      -e 's#<id name=#<item type="id" name=#g' \
      -e 's#\(<attr [^>]*name="android:[^"]*"[^>]*\) format="[^"]*"#\1#g' \
      -e 's#\(<attr [^>]*\)format="[^"]*"\([^>]*name="android:[^"]*"\)#\1\2#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
done
cp -r "$t/aar-classes/." "$t/classes/"
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.lanremex.podsFine$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -A "$t/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.lanremex.podsFine
EOT
gcc -shared -fPIC -o "$t/native/libhello-libs.so" "$base/src/main/cpp/hello-libs.c"
