#!/usr/bin/env bash
# Build step run by Maven (generate-sources): stages the module's sources less those on
# build/excluded.txt, takes each AAR's classes and res/ out, and has Debian's aapt make R and the
# resource apk that Robolectric loads (named in test_config.properties on the test class path).
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$top/target}
excluded=${2:-$top/build/excluded.txt}
fw=/usr/share/android-framework-res/framework-res.apk

# 1. sources: src/main/java less build/excluded.txt (one path under src/main/java a line, # comments)
rm -rf "$out/src-staged"
mkdir -p "$out"
cp -al "$top/src/main/java" "$out/src-staged"
{ grep -vE '^\s*(#|$)' "$excluded" || true; } | while IFS= read -r f; do
  rm -f "$out/src-staged/$f"
done

# classes of an earlier build of the module's own files go, so that a file now excluded leaves none behind
rm -rf "$out/kotlin-classes" "$out/classes/com/yy/im" "$out/classes/com/yy/hiyo/module"

# 2. AARs: classes.jar (and libs/*.jar) unpacked into target/classes, res/ kept for aapt
mkdir -p "$out/classes" "$out/aar"
pkgs="com.yy.appbase:com.yy.hiyo.channel.base:com.yy.hiyo.im.base"
resdirs=()
for a in "$out"/aars/*.aar; do
  [ -e "$a" ] || continue
  n=$(basename "$a" .aar)
  d="$out/aar/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$out/classes" -x "META-INF/*" 2>/dev/null || true
    done
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
done

# test-only AARs (androidx.test from Robolectric): classes onto the test class path
mkdir -p "$out/test-classes"
for a in "$out"/aars-test/*.aar; do
  [ -e "$a" ] && [ ! -e "$out/aars/$(basename "$a")" ] || continue
  d="$out/aar-test/$(basename "$a" .aar)"
  [ -d "$d" ] && continue
  mkdir -p "$d" && unzip -q -o "$a" classes.jar -d "$d"
  unzip -q -o "$d/classes.jar" -d "$out/test-classes" -x "META-INF/*" 2>/dev/null || true
done

# 3. aapt: R for com.yy.im and the other packages the code imports, and the resource apk
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${resdirs[@]}" \
  -I "$fw" -J "$out/generated-sources/r" --extra-packages "$pkgs" \
  -F "$out/resources.apk"

# 4. Robolectric reads the apk named here
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.yy.im
PROPS
