#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (and target/aar-test),
# puts their classes on the class path (target/classes, target/test-classes) and links the
# app's resources with theirs through Debian's aapt: R classes go to target/generated-sources/r,
# the linked resources to target/resources.ap_ (read by Robolectric).
# Usage: scripts/link-resources.sh [target-dir]   (run from the project root; MANIFEST and RES may override)
set -euo pipefail
target=$(realpath -m "${1:-target}")
manifest=${MANIFEST:-src/main/AndroidManifest.xml}
res=${RES:-src/main/res}
framework=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # unpack <aar> <classes-dir>; skipped when its stamp in <classes-dir> is newer than the AAR
  local aar=$1 dir="$target/aar-unpacked/$(basename "$1" .aar)" stamp="$2/.aar/$(basename "$1")"
  if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
    rm -rf "$dir" && mkdir -p "$dir" "$2/.aar"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$dir/classes.jar" && rm -rf META-INF)
    touch "$stamp"
  fi
}

overlays=() packages=()
for aar in "$target"/aar/*.aar; do
  unpack "$aar" "$target/classes"
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    overlays+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/aar-test/*.aar; do
  [ -e "$aar" ] && unpack "$aar" "$target/test-classes"
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -S "$res" "${overlays[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
