#!/usr/bin/env bash
# Android resources for the Maven build: unzips the AARs (classes into target/classes, res patched for aapt1),
# links src/main/res with Debian's aapt against framework-res.apk, writes R and Robolectric's test_config.properties.
set -euo pipefail
B=$1; T=$2; M=$B/src/main/AndroidManifest.xml; RES=$B/src/main/res; A=$T/aar; O=$T/android; APK=$O/resources.ap_
GEN=$T/generated-sources/aapt; EXTRA=cn.bravalin.module_base:cn.bravalin.module_config:cn.bravalin.trafficapp:com.garlevel.tracker:com.brimenex.banksdk:com.brimenex.sdkAll
mkdir -p "$T/classes" "$O" "$GEN" "$T/test-classes/com/android/tools"
ids() { # <res> <out.xml>: declare each @+id/@id used outside values/ (aapt1 rejects forward @id refs)
 local u d; u=$(grep -rohE --include='*.xml' --exclude-dir='values*' '@\+?id/[A-Za-z_][A-Za-z0-9_.]*' "$1" | sed 's#.*/##' | sort -u) || true
 d=$(grep -rohE --include='*.xml' --exclude=zz_ids.xml '<item[^>]*type="id"[^>]*>|<item[^>]*name="[^"]*"[^>]*type="id"' "$1" | sed -E 's#.*name="([^"]*)".*#\1#' | sort -u) || true
 mkdir -p "$(dirname "$2")"; { echo '<resources>'; comm -23 <(echo "$u") <(echo "$d") | sed -E '/^$/d; s#.*#<item type="id" name="&"/>#'; echo '</resources>'; } > "$2"
}
FIX='s{<id(\s)}{<item type="id"$1}g; s{</id>}{</item>}g; s{<(macro|overlayable|staging-public-group)\b.*?(?:/>|</\1>)}{}gs;
 s{(<declare-styleable\b.*?</declare-styleable>)}{my $b=$1; my %s; $b=~s{<attr\b[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)}{$s{$1}++ ? "" : $&}gse; $b}gse;
 s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{$1$2}g; s{(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g'
IFS=: read -r -a aars < "$A/aars.txt" || true
dirs=(); pk=(); S=(-S "$RES" -S "$O/app-ids")
for a in "${aars[@]}"; do
 d=$A/$(basename "$a" .aar); dirs+=("$d")
 if [ ! -f "$d/.done" ]; then
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || [ $? = 11 ]
  if [ -d "$d/res" ]; then find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0r perl -0pi -e "$FIX"; ids "$d/res" "$d/res/values/zz_ids.xml"; fi
  touch "$d/.done"
 fi
 pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); [ -d "$d/res" ] && S+=(-S "$d/res")
done
if [ ! -f "$O/classes.stamp" ] || [ "$A/aars.txt" -nt "$O/classes.stamp" ]; then
 for d in "${dirs[@]}"; do for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qqo "$j" -d "$T/classes"; done; done
 java "$B/build/Jetify.java" "$T/classes"
 touch "$O/classes.stamp"
fi
ids "$RES" "$O/app-ids/values/ids.xml"
if [ ! -f "$APK" ] || [ -n "$(find "$RES" "$B/src/main/assets" "$M" "$A/aars.txt" "$0" -newer "$APK" | head -1)" ]; then
 rm -rf "$GEN"; mkdir -p "$GEN"
 aapt package -f -m --auto-add-overlay --no-crunch -M "$M" "${S[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -A "$B/src/main/assets" -J "$GEN" --extra-packages "$(printf '%s\n' "${pk[@]}" | sort -u | paste -sd: -):$EXTRA" -F "$APK.tmp"
 mv "$APK.tmp" "$APK"
fi
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=cn.vallevan.fscj\n' "$M" "$APK" \
 > "$T/test-classes/com/android/tools/test_config.properties"
