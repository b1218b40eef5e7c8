#!/usr/bin/env bash
# Called by the build (exec-maven-plugin, phase initialize) after maven-dependency-plugin copied every AAR
# (transitive ones too) to target/aar/main-files (runtime scope) and target/aar/all-files (all scopes).
#  0. unpacks each .aar to target/aar/{main,all}/<group.artifact-version>/ and rewrites its res/ for aapt v1;
#  1. lays target/classes anew from all AAR classes.jar (test-only AARs -> target/test-classes), so kapt, kotlinc,
#     javac and surefire see them (the output dir is on every Maven class path);
#  2. runs Debian's aapt v1: app res + every AAR's res -> R.java for the app package and for every AAR package,
#     and a binary resource package target/aapt/resources.ap_;
#  3. writes com/android/tools/test_config.properties on the test class path, so Robolectric loads that package.
set -euo pipefail
BASE=$1; TARGET=$2; PKG=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null; then
  echo "[aar-res] installing aapt, android-framework-res, unzip (Debian)"
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

MAIN="$TARGET/aar/main"; ALL="$TARGET/aar/all"

# names of the attrs that the API-29 framework-res.apk defines (aapt v1 rejects any other android:xxx)
FWATTRS="$TARGET/aapt/framework-attrs.txt"
mkdir -p "$TARGET/aapt"
[ -s "$FWATTRS" ] || aapt dump resources "$FRAMEWORK" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$FWATTRS"

# Rewrites for aapt v1 of res/ written for aapt2 (same meaning):
#  values: <id name="x"/>                        -> <item type="id" name="x"/>
#          <attr format="..." name="android:x"/> -> <attr name="android:x"/> (a framework attr keeps its own format)
#          <declare-styleable name="S"> ... <attr name="android:x"/> where x is newer than API 29 (core >= 1.7:
#          ColorStateListItem/android:lStar; API-29 framework-res lacks it): line dropped, "S x" noted in $2, and after
#          aapt every R.java gets S_android_x = S_x (the index of the app attr of the same name), so classes.jar code
#          that reads R.styleable.S_android_x (core's ColorStateListInflaterCompat on SDK >= 31) still links
#  other XML (layouts...): "@id/x" -> "@+id/x"  (aapt v1 rejects a reference to an id declared later in the file)
aapt1_fix() {
  local res=$1 dropped=$2
  : > "$dropped"; export DROPPED=$dropped FWATTRS
  find "$res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0777 -pi -e '
    BEGIN { open(my $f, "<", $ENV{FWATTRS}) or die; %fw = map { ($_ => 1) } split /\n/, do { local $/; <$f> }; open($out, ">>", $ENV{DROPPED}) or die }
    s{(<declare-styleable\s+name="([^"]+)"[^>]*>)(.*?)(</declare-styleable>)}{
      my ($open, $s, $body, $close) = ($1, $2, $3, $4);
      $body =~ s{[ \t]*<attr\b[^>]*\bname="android:([A-Za-z0-9_]+)"[^>]*/>[ \t]*\n?}{ $fw{$1} ? $& : do { print $out "$s $1\n"; "" } }ge;
      "$open$body$close"
    }gse;'
  find "$res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -pi -e \
    's/<id(\s+name="[^"]*"\s*)\/>/<item type="id"$1\/>/g;
     s/<id(\s+name="[^"]*"\s*)>(.*?)<\/id>/<item type="id"$1>$2<\/item>/g;
     s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)/$1$2/g;
     s/(<attr\b[^>]*\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;'
  find "$res" -name '*.xml' -type f ! -path '*/values*/*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
}
# unpack each copied .aar into its own folder (maven-dependency-plugin has no 'aar' unarchiver)
for kind in main all; do
  mkdir -p "$TARGET/aar/$kind"
  for d in "$TARGET/aar/$kind"/*/; do   # drop AARs no longer in the dependency set
    [ -d "$d" ] && [ ! -f "$TARGET/aar/$kind-files/$(basename "$d").aar" ] && rm -rf "$d"
  done
  for f in "$TARGET/aar/$kind-files"/*.aar; do
    [ -f "$f" ] || continue
    d="$TARGET/aar/$kind/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      [ -d "$d/res" ] && aapt1_fix "$d/res" "$d/aapt1-dropped-attrs.txt"
    fi
  done
done
CLASSES="$TARGET/classes"; TEST_CLASSES="$TARGET/test-classes"
GEN="$TARGET/generated-sources/aapt"; OUT="$TARGET/aapt"
mkdir -p "$CLASSES" "$TEST_CLASSES" "$GEN" "$OUT"

# 1. classes: merge every classes.jar once into target/aar-classes (test-only AARs into target/aar-test-classes),
#    then lay target/classes anew from it on every build: kapt must not see the app's own classes of an earlier
#    build (Hilt would take its old root sentinel and skip generating the component)
AARC="$TARGET/aar-classes"; AARTC="$TARGET/aar-test-classes"
SIG=$( (ls "$TARGET/aar/main-files"; echo --; ls "$TARGET/aar/all-files") | md5sum | cut -d' ' -f1)
if [ "$(cat "$AARC/.done" 2>/dev/null)" != "$SIG" ]; then
  rm -rf "$AARC" "$AARTC"; mkdir -p "$AARC" "$AARTC"
  for d in "$MAIN"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$AARC"; done
  done
  for d in "$ALL"/*/; do
    [ -d "$MAIN/$(basename "$d")" ] && continue
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$AARTC"; done
  done
  rm -f "$AARC/module-info.class" "$AARC/META-INF/MANIFEST.MF" "$AARTC/module-info.class" "$AARTC/META-INF/MANIFEST.MF"
  # androidx.test:monitor 1.8's .kotlin_module is of a newer format that Kotlin 1.7 can't parse (test-compile crashes)
  rm -f "$AARTC"/META-INF/*.kotlin_module
  echo "$SIG" > "$AARC/.done"
fi
rm -rf "$CLASSES" "$TARGET/kotlin-classes" "$TARGET/kapt-classes"
mkdir -p "$CLASSES" "$TEST_CLASSES"
cp -a "$AARC/." "$CLASSES/"; rm -f "$CLASSES/.done"
cp -a "$AARTC/." "$TEST_CLASSES/"

stamp="$OUT/.stamp"
newest=$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$0" -newer "$stamp" -print -quit 2>/dev/null || true)
if [ -f "$stamp" ] && [ -z "$newest" ] && [ "$(cat "$stamp")" = "$SIG" ] && [ -f "$OUT/resources.ap_" ] && [ -f "$TEST_CLASSES/com/android/tools/test_config.properties" ]; then
  echo "[aar-res] resources up to date"; exit 0
fi

# 2. resources: app res first (first -S wins), then each AAR's res
rm -rf "$OUT/res-app"; cp -r "$BASE/src/main/res" "$OUT/res-app"; aapt1_fix "$OUT/res-app" "$OUT/app-dropped-attrs.txt"
# aapt v1 knows no navigation type: a graph is compiled as an xml resource (NavInflater reads any XML resource)
if [ -d "$OUT/res-app/navigation" ]; then
  mkdir -p "$OUT/res-app/xml"; mv "$OUT/res-app/navigation"/*.xml "$OUT/res-app/xml/"; rmdir "$OUT/res-app/navigation"
  find "$OUT/res-app" -name '*.xml' -type f ! -path '*/values*/*' -print0 | xargs -0 -r perl -pi -e 's/"\@navigation\//"\@xml\//g'
fi
RES_ARGS=(-S "$OUT/res-app")
EXTRA=()
for d in "$MAIN"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && EXTRA+=("$p")
  fi
done
EXTRA_JOINED=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)

run_aapt() {
  rm -rf "$GEN"; mkdir -p "$GEN"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" \
    "${RES_ARGS[@]}" \
    -I "$FRAMEWORK" \
    -J "$GEN" --custom-package "$PKG" --extra-packages "$EXTRA_JOINED" --non-constant-id \
    -F "$OUT/resources.ap_"
}
# 2a. the committed R.java's numbers: a first run tells which resources are defined; values/public.xml then pins each
#     of those that the committed R.java names to its number there (aapt refuses a public entry for an undefined one);
#     attr and anim keep aapt's numbers: aapt v1 needs attr as type 1, where the committed R.java has anim
run_aapt
COMMITTED_R="$BASE/src/main/java/$(echo "$PKG" | tr . /)/R.java"
perl -e '
  my ($committed, $gen, $values) = @ARGV; my (%defined, %real, $type);
  open(my $g, "<", $gen) or die; while (<$g>) { $type = $1 if /class (\w+) \{/; $defined{"$type/$1"} = 1 if /public static (?:final )?int (\w+)\s*=/ && $type ne "styleable"; }
  for my $f (glob("$values/*.xml")) { open(my $v, "<", $f) or die; while (<$v>) { while (/<(style|string|bool|integer|color|dimen)\s+name="([^"]+)"/g) { (my $u = $2) =~ tr/./_/; $real{"$1/$u"} = $2; } } }
  open(my $c, "<", $committed) or die;
  print qq{<?xml version="1.0" encoding="utf-8"?>\n<!-- made by scripts/aar-res.sh from the committed R.java -->\n<resources>\n};
  while (<$c>) {
    $type = $1 if /class (\w+) \{/;
    next unless /public static int (\w+) = (\d+);/ && $type !~ /^(styleable|attr|anim)$/ && $defined{"$type/$1"};
    my ($n, $v) = ($1, $2); $n = $real{"$type/$n"} // $n;
    printf qq{  <public type="%s" name="%s" id="0x%08x"/>\n}, $type, $n, $v;
    print qq{  <item type="id" name="$n"/>\n} if $type eq "id"; # an id made by a layout\x27s @+id counts as undefined here
  }
  print "</resources>\n";' "$COMMITTED_R" "$GEN/$(echo "$PKG" | tr . /)/R.java" "$OUT/res-app/values" > "$OUT/res-app/values/public.xml"
run_aapt

# 2b. styleable indices for the attrs dropped above: S_android_x = S_x in every R.java that declares styleable S
cat "$OUT/app-dropped-attrs.txt" "$MAIN"/*/aapt1-dropped-attrs.txt 2>/dev/null | sort -u | while read -r s a; do
  [ -n "$s" ] || continue
  grep -rlE "public static (final )?int\[\] $s = " "$GEN" | while read -r r; do
    grep -q "int ${s}_android_${a} = " "$r" && continue
    if grep -qE "public static (final )?int ${s}_${a} = " "$r"; then
      perl -pi -e "s/^(\s*public static (?:final )?int ${s}_${a} = (\d+);)\$/\$1\n        public static int ${s}_android_${a} = \$2; \/\/ aar-res.sh: android:${a} is not in API-29 framework-res/" "$r"
    else
      echo "[aar-res] WARNING: styleable $s lost android:$a and has no app attr $a; ${s}_android_${a} not defined in $r" >&2
    fi
  done
done

# 3. Robolectric's build-system properties
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
echo "$SIG" > "$stamp"
echo "[aar-res] R for $PKG + $(echo "$EXTRA_JOINED" | tr ':' '\n' | wc -l) library packages; resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"
