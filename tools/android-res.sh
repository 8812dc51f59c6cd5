#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after maven-dependency-plugin copied every AAR
# dependency to target/aar/<groupId>.<artifactId>.aar .
#  1. unzips each AAR to target/aar/<groupId>.<artifactId>/, then its classes.jar (and libs/*.jar)
#     into target/classes (androidx.test.* ones, which only Robolectric brings, into target/test-classes),
#     so javac and surefire see them
#  2. aapt: app res + every AAR's res -> target/generated-sources/r/**/R.java (app package,
#     extra app packages, one R per AAR package) and target/android/resources.ap_ (binary resources + assets)
#  3. writes target/test-classes/com/android/tools/test_config.properties so Robolectric finds them
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$PWD
T=$BASE/target
APP_PKG=com.bradavan.zhilide          # the manifest package
APP_EXTRA_PKGS=com.bradavan.lib     # com.bradavan.lib.tools.PicassoLoadUtils imports com.bradavan.lib.R
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/android" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=(-S "$BASE/src/main/res")
pkgs=$APP_EXTRA_PKGS
for f in "$T"/aar/*.aar; do
  aar=${f%.aar}
  rm -rf "$aar"; unzip -qo "$f" -d "$aar"
  dest=$T/classes                                    # compile + test class path
  case ${aar##*/} in androidx.test.*) dest=$T/test-classes ;; esac   # Robolectric's test-only AARs
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$dest"
  for j in "$aar"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$pkg"
  fi
done

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" \
  --custom-package "$APP_PKG" --extra-packages "$pkgs" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/android/resources.ap_
android_custom_package=$APP_PKG
EOF
