#!/usr/bin/env bash
# Run by Maven in generate-sources: $1 is target/, $2 the pom's list of left-out sources.
# Unzips the AARs that copy-dependencies put in target/aars, puts their classes into
# target/classes, makes R with Debian's aapt over src/main/res and every AAR's res, links the
# built sources into target/src and writes Robolectric's test_config.properties.
set -euo pipefail
T=$1; EXCLUDED=$2
B=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar"
res_args=(); packages=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    if [ -d "$d/res" ]; then
      # aapt 1 can't read three forms of newer resources: rewrite them.
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"\s*/>#<attr name="\1"/>#g' {} +
      find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages+=("$p")
done
rm -rf "$T/src" && mkdir -p "$T/src"
extra=$(IFS=:; echo "${packages[*]}"):net.fenvaro.promotionsdk
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$B/src/main/res" "${res_args[@]}" -J "$T/src" -F "$T/resources.ap_" --extra-packages "$extra"
# Every source but the left-out ones, linked so that kotlinc and javac see the same tree.
(cd "$B/src/main/java" && find . -name '*.java' -o -name '*.kt') | sed 's#^\./##' | sort \
  | comm -23 - <(echo "$EXCLUDED" | sed 's/^\s*//; s/\s*$//' | grep -v '^$' | sort) \
  | while read -r f; do mkdir -p "$T/src/$(dirname "$f")"; ln -sf "$B/src/main/java/$f" "$T/src/$f"; done
# The stand-ins for outside code that can't be had (stubs/src, see the README) build with it.
[ -d "$B/stubs/src" ] && (cd "$B/stubs/src" && find . -name '*.java' -o -name '*.kt') | sed 's#^\./##' \
  | while read -r f; do mkdir -p "$T/src/$(dirname "$f")"; ln -sf "$B/stubs/src/$f" "$T/src/$f"; done
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=tools.compass.bubblelevel
PROPS
