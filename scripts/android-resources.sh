#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path and
# runs Debian's aapt once for the app and every library: R sources and the resource apk that
# Robolectric reads. Usage: android-resources.sh <target dir>
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt v1 rejects <id name="x"/> in values XML.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    # Robolectric's own AARs belong on the test class path only.
    case $name in monitor-*|espresso-*) classes=$target/test-aar-classes ;; *) classes=$target/classes ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*' >/dev/null
    done
    touch "$dir"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# Other packages whose code reads the app's R.
packages+=(com.garronex.filemanager com.garronex.userprivacy com.garronex.userprivacy.activity
  com.garronex.appfile app app.apkinfo app.apkinfo.ui app.appdetail app.bookmark.clicks
  app.filebrowser.listeners app.player.control galnovo.com.multipletheme.colorUi.widget com.kongzue.dialogx)
manifest=$root/src/main/AndroidManifest.xml
out=$target/resources.ap_
newest=$(find "$root/src/main/res" "$root/src/main/assets" "$manifest" "$0" -newer "$out" 2>/dev/null | head -1 || true)
if [ ! -f "$out" ] || [ -n "$newest" ]; then
  rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
  extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.garronex.appmanage$' | sort -u | paste -sd:)
  aapt package -f -m --auto-add-overlay -M "$manifest" -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$out"
fi
