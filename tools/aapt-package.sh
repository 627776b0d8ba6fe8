#!/bin/sh
# Makes R.java for the app package and for every unpacked AAR package (an AAR ships no R class),
# plus the binary resource apk that Robolectric loads.
# usage: aapt-package.sh <manifest> <app-res> <aars-dir> <gen-dir> <out.ap_> <framework-res.apk> <assets>
set -eu
MANIFEST=$1; RES=$2; AARS=$3; GEN=$4; APK=$5; FW=$6; ASSETS=$7
PKGS=""
set --
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ]; then
    # Debian's aapt rejects <id name=".."/> in values files and knows no android:lStar (API 31)
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
             -e '/<attr name="android:lStar"\/>/d' {} +
    set -- "$@" -S "$d/res"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then PKGS="${PKGS:+$PKGS:}$pkg"; fi
done
mkdir -p "$GEN" "$(dirname "$APK")"
aapt package -f -m --auto-add-overlay -J "$GEN" -M "$MANIFEST" -S "$RES" "$@" \
     -A "$ASSETS" -I "$FW" -F "$APK" ${PKGS:+--extra-packages "$PKGS"}
