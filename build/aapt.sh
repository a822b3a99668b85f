#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links the resources with aapt: R for the app and
# the AAR packages into target/generated-sources/r, the resources APK into target/shangpu.ap_.
set -eu
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$gen" "$target/aar-res"
res_args=(); packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  out=$target/classes
  case "$name" in androidx.test*) out=$target/test-classes ;; esac
  unzip -qo "$aar" classes.jar -d "$target/aar-res/$name" 2>/dev/null || true
  [ -f "$target/aar-res/$name/classes.jar" ] && unzip -qqo "$target/aar-res/$name/classes.jar" -x 'META-INF/*' -d "$out" >/dev/null || [ $? = 11 ]
  [ "$out" = "$target/classes" ] || continue
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$target/aar-res/$name" 2>/dev/null || true
  if [ -d "$target/aar-res/$name/res" ]; then
    res_args+=(-S "$target/aar-res/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar-res/$name/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/shangpu.ap_"
# The committed com.xiao.shangpu.Manifest stays; aapt writes its own for a <permission>.
rm -f "$gen/com/xiao/shangpu/Manifest.java"
