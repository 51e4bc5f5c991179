#!/usr/bin/env bash
# Unpacks the AARs Maven copied, puts their classes on the class path, makes aapt v1 accept their
# resources, and runs Debian's aapt once: R.java for the app and every library package, and the
# resource apk Robolectric loads.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/aar/unpacked" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() { # $1 aar folder, $2 classes folder
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar); d="$T/aar/unpacked/$n"
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -qo "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -le 11 ]; fi
      done
    fi
  done
}
unpack "$T/aar/main" "$T/classes"
for a in "$T"/aar/test/*.aar; do if [ -e "$T/aar/main/$(basename "$a")" ]; then rm -f "$a"; fi; done
unpack "$T/aar/test" "$T/test-classes"
java src/build/AarResFix.java "$T/aar/unpacked" "$T/classes"

res=(); pk=()
for d in "$T"/aar/unpacked/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pk+=("$p")
  fi
done
extra=$(printf '%s\n' "${pk[@]}" | sort -u | paste -sd:)
rm -f "$T/resources.ap_"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${res[@]}" ${extra:+--extra-packages "$extra"} \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" "${assets[@]}" 2>&1 | grep -v 'warning' || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
