#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class paths and
# has aapt make R (for the app, the facesign SDK and every AAR's package) and the resource package.
# Usage: resources.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
packages=com.branerio.sdk.facesign
res_args=()
# Resources of the library stand-ins in stubs/ (their R is made for the library's package).
if [ -d "$base/stubs/res" ]; then res_args+=(-S "$base/stubs/res"); packages="$packages:com.chaychan.library"; fi
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    case "$name" in
      *monitor-*|*espresso-*) (cd "$target/test-classes" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' >/dev/null) ;;
      *) (cd "$target/classes" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' >/dev/null) ;;
    esac
  fi
  case "$name" in *monitor-*|*espresso-*) continue ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$packages" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  ${assets[@]+"${assets[@]}"} \
  -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.caltevio.sign
PROPS
