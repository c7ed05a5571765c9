#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AAR libraries' classes on the class paths, makes R
# with Debian's aapt, writes Robolectric's test_config.properties, and stages the sources that
# compile (all of src/main/java less the paths listed in build/not-yet-compiled.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack_classes() { # $1 = folder of AARs, $2 = classes folder
  mkdir -p "$2" "$T/aar-unpacked"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # Debian's aapt 10 reads neither <id name=".."/> nor attributes newer than API 29.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' -e '/android:lStar/d' {} + 2>/dev/null || true
      touch "$dir/.done"
    fi
    [ -f "$dir/classes.jar" ] && (cd "$2" && unzip -q -o "$dir/classes.jar" || [ $? = 11 ])
    for lib in "$dir"/libs/*.jar; do
      [ -e "$lib" ] && (cd "$2" && unzip -q -o "$lib" || [ $? = 11 ])
    done
  done
  return 0
}

if [ ! -f "$T/classes/.aar-done" ]; then
  unpack_classes "$T/aar/main" "$T/classes"
  touch "$T/classes/.aar-done"
fi
if [ ! -f "$T/test-classes/.aar-done" ]; then
  unpack_classes "$T/aar/test" "$T/test-classes"
  touch "$T/test-classes/.aar-done"
fi

# R for the app and for every AAR package that has resources.
res_args=() packages=()
for aar in "$T"/aar/main/*.aar; do
  dir=$T/aar-unpacked/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$T/generated-sources/r" "$T/android"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${res_args[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/android/resources.ap_"

# Build settings, as BuildConfig fields: LIVE_SCORES_BASE_URL is the live scores API (from the
# environment variable of that name; empty, the default, shows the demo matches).
mkdir -p "$T/generated-sources/r/com/selsarel/player01"
cat > "$T/generated-sources/r/com/selsarel/player01/BuildConfig.java" <<JAVA
package com.selsarel.player01;

public final class BuildConfig {
    public static final String LIVE_SCORES_BASE_URL = "${LIVE_SCORES_BASE_URL:-}";
}
JAVA

mkdir -p "$T/test-classes/com/android/tools" src/main/assets
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/android/resources.ap_
android_custom_package=com.selsarel.player01
PROPS

# The sources that compile: symlinks to every file not listed in build/not-yet-compiled.txt.
rm -rf "$T/staged-src"; mkdir -p "$T/staged-src"
patterns=$(grep -v '^\s*#' build/not-yet-compiled.txt | sed -e 's/\s*#.*//' -e '/^\s*$/d' || true)
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's#^\./##' | while read -r f; do
  skip=
  while read -r p; do
    [ -n "$p" ] || continue
    case "$f" in "$p"|"$p"/*) skip=1; break;; esac
  done <<< "$patterns"
  [ -n "$skip" ] && continue
  mkdir -p "$T/staged-src/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$T/staged-src/$f"
done
