#!/usr/bin/env bash
# Unpacks each AAR, puts its classes onto the class path and runs Debian's aapt over the app's and the
# AARs' resources: it writes R for every package and the resource package Robolectric loads.
# Arguments: aars-dir classes-dir r-dir resource-apk framework-res.apk app-r-packages
set -euo pipefail
aars=$1 classes=$2 rdir=$3 apk=$4 framework=$5 packages=$6
mkdir -p "$classes" "$rdir"
res=()
for a in "$aars"/*.aar; do
  d=${a%.aar}
  [ "$a" -nt "$d" ] && { rm -rf "$d"; unzip -qo "$a" -d "$d"; }
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
[ -d src/main/assets ] && res+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$rdir" -F "$apk" --extra-packages "$packages"
