#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the class output, resources for aapt) and makes
# R for the app and every library package with Debian's aapt, plus the resource package (.ap_)
# that Robolectric loads.
# The classes of AARs that only the tests use (Robolectric's androidx.test) go to the test classes.
# $1: work folder holding aars/, test-aars/ and tools/ (written by maven-dependency-plugin);
# $2: target/classes; $3: target/test-classes.
set -euo pipefail
work=$1
classes=$2
test_classes=$3
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$classes" "$work/r"
res_args=()
packages=()
for aar in "$work"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/unpacked/$name
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 does not read <id name="x"/>; the same id written as an item does.
    if [[ -f $dir/res/values/values.xml ]]; then
      sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
    fi
    # A library built on the old support library refers to its classes under the AndroidX names.
    if unzip -p "$dir/classes.jar" | grep -a 'android/support/v7/' > /dev/null; then
      java -jar "$work/tools/jarjar.jar" process "$root/build/androidx.rules" "$dir/classes.jar" "$dir/androidx.jar"
      mv "$dir/androidx.jar" "$dir/classes.jar"
    fi
  fi
  [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$classes"
  for jar in "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -q -o "$jar" -d "$classes"
  done
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$test_classes"
for aar in "$work"/test-aars/*.aar; do
  [[ -f $work/aars/$(basename "$aar") ]] && continue
  unzip -q -o -j "$aar" classes.jar -d "$work/test-jar"
  unzip -q -o "$work/test-jar/classes.jar" -d "$test_classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$work/r" --extra-packages "$extra" \
  -F "$work/app.ap_"
