#!/usr/bin/env bash
# Generates R (one class per package, -m) and target/resources.ap_ with Debian's aapt.
# Usage: build/aapt.sh <build dir>
set -euo pipefail
out="$1"
aar="$out/aar"
res=(-S src/main/res)
pkgs=(module.base com.nortaria.sjgj.clean com.nortaria.sjgj.harassintercep)
for d in "$aar"/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
