#!/usr/bin/env bash
# Called by the build (phase initialize): lays target/src-built anew from src/main/java, less the files that the pom's
# list <not.built> names (globs, relative to the app's package folder): the older copies that stay out, the committed
# outputs that Hilt/Dagger and aapt make again, and what is not built yet; plus the stand-ins for SDKs that no registry
# serves (stubs/android/java). kapt, kotlinc and javac compile src-built.
set -euo pipefail
SRC=$1; OUT=$2; PKGDIR=$3; LIST=$4
rm -rf "$OUT"; mkdir -p "$OUT"; cp -a "$SRC/." "$OUT/"
STUBS="$SRC/../../../stubs/android/java"
[ -d "$STUBS" ] && cp -a "$STUBS/." "$OUT/"
shopt -s globstar nullglob
cd "$OUT/$PKGDIR"
for pat in $LIST; do
  for f in $pat; do rm -rf -- "$f"; done
done
echo "[sources] $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files to build"
