#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files: their classes go to target/classes
# (Maven puts no AAR on a class path), their res/ to Debian's aapt, which makes R.java (the app's, each AAR's
# and pk10animation's) and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/generated-sources/r" "$out/classes" "$out/aars"
args=(-S src/main/res)
pkgs=com.tencent.game.plan.pk10animation
for f in "$out"/aar-files/*.aar; do
  d="$out/aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$f")
    (cd "$out/classes" && jar xf "$OLDPWD/$d/classes.jar" && for j in "$OLDPWD/$d"/libs/*.jar; do [ -f "$j" ] && jar xf "$j"; done; rm -rf META-INF)
  fi
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$out/generated-sources/r" -F "$out/resources.ap_" "${args[@]}"
