#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars: their classes join target/classes, and Debian's aapt
# links the app's res with theirs into R.java (target/generated-sources/aapt) and target/resources.ap_.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/aapt
res=; pkgs=
for aar in aars/*.aar; do
  dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "../$(basename "$aar")")
  [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res -A ../src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/aapt -F resources.ap_ \
  --extra-packages "${pkgs#:}"
