#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, test-only ones into target/test-classes)
# and packages src/main/res with Debian's aapt into target/resources.ap_ and the R sources.
# Called by the build (pom.xml, generate-sources) with the framework-res.apk path.
set -euo pipefail
FRAMEWORK="$1"
T="${2:-target}"
mkdir -p "$T"/aar-unpacked "$T"/classes "$T"/test-classes "$T"/generated-sources/r
unpack() { # aar dir, class output
  local aar="$1" out="$2" name dir
  name=$(basename "$aar" .aar); dir="$T/aar-unpacked/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    # aapt v1 rejects <id name=".."/> in values
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ ! -f "$out/.aar-$name" ]; then
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'; done
    touch "$out/.aar-$name"
  fi
  true
}
RES=(); PKGS=()
for aar in "$T"/aar/*.aar; do
  [ -f "$aar" ] || continue
  grep -q "/$(basename "$aar")" "$T/classpath.txt" || continue  # left from an older dependency version
  unpack "$aar" "$T"/classes
  dir="$T"/aar-unpacked/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  [ -f ""$T"/aar/$(basename "$aar")" ] && continue
  unpack "$aar" "$T"/test-classes
done
EXTRA=$(IFS=:; echo "com.milavia.baselibrary:${PKGS[*]}")
rm -rf "$T"/generated-sources/r; mkdir -p "$T"/generated-sources/r
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)  # the rules pages (GamePlayFragment)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${ASSETS[@]}" \
  -S src/main/res "${RES[@]}" \
  --extra-packages "$EXTRA" -J ""$T"/generated-sources/r" -F ""$T"/resources.ap_"
