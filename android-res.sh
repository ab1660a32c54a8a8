#!/usr/bin/env bash
# generate-sources helper; $1 = the build directory (target). maven-dependency-plugin has copied the AARs to
# target/aar/{main,test}/*.aar.
#  1. classes.jar + libs/*.jar of main AARs -> target/classes; of test-only AARs -> target/aar/test-classes
#  2. aapt: app res + every main AAR's res -> R.java for the app and each AAR package, and target/resources.ap_
set -euo pipefail
shopt -s nullglob
T=${1:-target}
GEN=$T/generated-sources/r
mkdir -p "$T/classes" "$T/aar/test-classes" "$GEN"

explode() { # $1 = x.aar, $2 = where its classes go; leaves the AAR unpacked in dir x/
  local x="${1%.aar}" j
  rm -rf "$x"; unzip -qo "$1" -d "$x"
  for j in "$x"/classes.jar "$x"/libs/*.jar; do unzip -qo "$j" -d "$2"; done
}

RES=(-S src/main/res) ASSETS=() PKGS=()
[ -d src/main/assets ] && ASSETS+=(-A src/main/assets)
for a in "$T"/aar/main/*.aar; do
  explode "$a" "$T/classes"; d="${a%.aar}"
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && RES+=(-S "$d/res")
  [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && ASSETS+=(-A "$d/assets")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
for a in "$T"/aar/test/*.aar; do explode "$a" "$T/aar/test-classes"; done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)

set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${RES[@]}" "${ASSETS[@]}" --extra-packages "$EXTRA" -J "$GEN" -F "$T/resources.ap_"
