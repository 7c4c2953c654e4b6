#!/usr/bin/env bash
# Android resources without the Android SDK, for one app module: Debian's aapt (v1, package aapt)
# compiles the app's res/ plus the res/ of every AAR into one resource APK, and writes R.java for
# the app package and, with the same ids, for every library package (--extra-packages).
# It also writes com/android/tools/test_config.properties, which tells Robolectric where the
# manifest and the resource APK are.
# Usage: android-res.sh TARGET_DIR MANIFEST APP_RES_DIR FRAMEWORK_APK [EXTRA_PACKAGES]
#   EXTRA_PACKAGES: more packages (colon-separated) that get the app's R class too.
#   TARGET_DIR/aars/*.aar must exist (maven-dependency-plugin copy-dependencies includeTypes=aar).
#   FRAMEWORK_APK: android-all-14 jar (has resources.arsc); aapt v1 cannot read android-all-15's,
#   and Debian's framework-res.apk (API 29) lacks android:lStar, which androidx.core needs.
set -euo pipefail
target=$(realpath "$1"); manifest=$(realpath "$2"); appres=$(realpath "$3"); framework=$4; own=${5:-}
work=$target/aar-res gen=$target/generated-sources/r
testres=$target/generated-test-resources/robolectric
rm -rf "$work" "$gen" "$testres"; mkdir -p "$work" "$gen" "$testres/com/android/tools"

res_args=() pkgs=()
for aar in "$target"/aars/*.aar; do
  d=$work/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qqo "$aar" -x classes.jar 'libs/*' 'jni/*' lint.jar -d "$d" >/dev/null
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  if [ -d "$d/res" ]; then
    # aapt v1 predates <id name="x"/>: write it as <item name="x" type="id"/>
    find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    # aapt v1 rejects a format on a reference to an android: attr inside declare-styleable
    find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # ... and a fraction or a unitless number in a <dimen> element (write them as <item type="dimen">)
    find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g;
                 s#<dimen name="([^"]*)">(-?[0-9.]+)</dimen>#<item name="\1" type="dimen" format="float">\2</item>#g' {} +
    # aapt v1 wants an id defined before its use (aapt2 does not): make each @id/x in layouts, menus
    # and xml (motion scenes) an @+id/x
    find "$d/res" \( -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/xml*/*.xml' \) -exec \
      sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
done
# aapt v1 predates <macro> (aapt2): inline every @macro/x with its value, drop the <macro> elements
python3 "$(dirname "$0")/inline-res-macros.py" "$work"
extra=$(printf '%s\n' "${pkgs[@]}" ${own//:/ } | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S "$appres" "${res_args[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
cat > "$testres/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
EOF
echo "android-res: $(find "$gen" -name R.java | wc -l) R classes, ${#res_args[@]} -S args (/2), resources.ap_ for $app_pkg"
