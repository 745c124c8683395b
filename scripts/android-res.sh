#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR to target/aars.
# Unpacks the AARs, puts their classes in target/classes, links all resources with Debian's aapt (v1) into
# target/resources.ap_, compiles R for the app and every library package into target/classes, and writes
# Robolectric's com/android/tools/test_config.properties.   Usage: android-res.sh <basedir> <app package>
set -euo pipefail
B=$(cd "$1" && pwd); PKG=$2; T=$B/target; A=$T/aars; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$A"/*/ "$T/r" && mkdir -p "$T/classes" "$T/r/src" "$T/r/stub/res/values" "$T/test-classes/com/android/tools"
res=()
for aar in "$A"/*.aar; do
  d=${aar%.aar}; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then rm -rf "$d"/res/*-v3[0-9]*; res+=(-S "$d/res"); fi  # drop API 30+ qualified resources
done
# AARs hold aapt2-compiled XML; rewrite what aapt v1 rejects.
find "$A" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' \
  -e 's|<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g'
find "$A" -path '*/res/*' -name '*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i 's|"@id/|"@+id/|g'
perl -e 'my %m; for my $f (@ARGV) { open my $h, $f; while (<$h>) { $m{$1} = $2 while /<macro name="([^"]+)">([^<]*)<\/macro>/g } }
  for my $f (@ARGV) { local $/; open my $h, $f; my $t = <$h>; close $h;
    $t =~ s{^\s*<macro name="[^"]+">[^<]*</macro>\n}{}mg; $t =~ s{\@macro/(\w+)}{$m{$1} // die "macro $1"}ge;
    open $h, ">", $f; print $h $t; close $h }' $(grep -rl --include='*.xml' -e '<macro' -e '@macro/' "$A" || true)
# androidx.core >= 1.7 declares android:lStar (API 31, public id 0x01010647) in a styleable; framework-res 29 lacks
# it, so link against a one-attribute stub of package android (ids are fixed across API levels).
echo '<manifest package="android"/>' > "$T/r/stub/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$T/r/stub/res/values/attrs.xml"
aapt package -f -x -M "$T/r/stub/AndroidManifest.xml" -S "$T/r/stub/res" -F "$T/r/stub.apk"
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  "${assets[@]}" -I "$FW" -I "$T/r/stub.apk" -J "$T/r/src" -F "$T/resources.ap_" --output-text-symbols "$T/r" \
  2> >(grep -v '^ResourceType W' >&2)
# The app's R also in the package its code imports it from (same ids).
mkdir -p "$T/r/src/com/ixnonor/tvseries0"
sed 's/^package .*;/package com.ixnonor.tvseries0;/' "$T/r/src/${PKG//.//}/R.java" > "$T/r/src/com/ixnonor/tvseries0/R.java"
# One R class per library package with the symbols its own R.txt lists, ids taken from the app's R.txt
# (what --extra-packages does, without repeating every symbol in every package: 86 MB of R.java, +13 s).
for d in "$A"/*/; do
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); mkdir -p "$T/r/src/${p//.//}"
  awk -v pkg="$p" 'NR == FNR { k = $2 " " $3; $1 = $2 = $3 = ""; v[k] = substr($0, 4); next }
    ($2 " " $3) in v { c[$2] = c[$2] "    public static final " $1 " " $3 " = " v[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (t in c) print "  public static final class " t " {\n" c[t] "  }"; print "}" }' \
    "$T/r/R.txt" "$d/R.txt" > "$T/r/src/${p//.//}/R.java"
done
javac -nowarn --release 17 -d "$T/classes" $(find "$T/r/src" -name R.java)
printf '%s\n' "android_merged_manifest=$B/src/main/AndroidManifest.xml" "android_resource_apk=$T/resources.ap_" \
  "android_custom_package=$PKG" > "$T/test-classes/com/android/tools/test_config.properties"
