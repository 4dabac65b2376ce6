#!/usr/bin/env bash
# Unpacks the AARs that Maven copied: their classes go where javac, kotlinc and surefire find them.
# Then links src/main/res with the AARs' res folders (Debian's aapt) into the resource APK that
# Robolectric loads, and writes an R class for the app and for each AAR's package.
# Usage: link-resources.sh AAR_DIR CLASSES_DIR R_DIR APK
set -euo pipefail
cd "$(dirname "$0")/.."
aars=$1 classes=$2 gen=$3 apk=$4
mkdir -p "$gen" "$classes"
res=() pkgs=()
for f in "$aars"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x 'META-INF/*'
    done
    # aapt 10 rejects <id name="x"/> in values; the same id as an item it takes.
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
