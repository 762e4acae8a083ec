#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs:
#   target/aar-files/*.aar       compile/runtime-scope AARs (transitive ones included)
#   target/aar-test-files/*.aar  test-scope-only AARs (e.g. androidx.test:monitor)
# It
#  (a) unzips each AAR to target/aar/<file-name>/, extracts its classes.jar (+ libs/*.jar)
#      and copies the classes into target/classes, which is on javac's class path
#      (compile) and on surefire's (test); test-only AARs go to target/test-classes;
#  (b) copies each AAR's res/ to target/aar-res/<file-name>/res and patches it so that
#      Debian's aapt (v1, API 29 framework) accepts it;
#  (c) builds target/aapt/android-supplement.apk: the framework attrs newer than API 29
#      (e.g. android:lStar), with their ids taken from android-all's android.R$attr, so
#      that styleables naming them keep them (androidx.core needs
#      R.styleable.ColorStateListItem_android_lStar at run time);
#  (d) copies the app's res/ to target/app-res/ with a values/public.xml that pins, for every
#      name of the given src/main/java/com/telsalia/*/R.java files that res/ defines, the id
#      they give (anim excepted: aapt v1 keeps type 0x7f01 for attr);
#  (e) runs aapt on app res + AAR res: target/resources.ap_ (the resource APK Robolectric
#      loads) and R.java with final int fields for the app package, for the extra app
#      packages (argument 3), and for every AAR package whose R class is referenced by
#      AAR code (AAR_R=all: every AAR package with a non-empty R.txt); javac compiles them
#      into target/classes (the given R.java files stay out of the compiler plugin's sources).
# Usage: aar-prep.sh <basedir> <build-dir> <extra app packages, colon-separated> <android-all jar>
set -euo pipefail
export LC_ALL=C   # sort and join must collate alike

BASE=${1:?basedir}
TARGET=${2:?build dir}
APP_EXTRA=${3:-}
ANDROID_ALL=${4:?android-all jar}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

AAR_DIR=$TARGET/aar
RES_OUT=$TARGET/aar-res
WORK=$TARGET/aapt
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "aar-prep: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "aar-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }
[ -f "$ANDROID_ALL" ] || { echo "aar-prep: android-all jar $ANDROID_ALL missing" >&2; exit 1; }
ls "$TARGET"/aar-files/*.aar >/dev/null 2>&1 || { echo "aar-prep: no AARs in $TARGET/aar-files (copy-aars did not run?)" >&2; exit 1; }

# target/classes and target/test-classes are emptied too: R.java is regenerated on every
# build anyway (so javac recompiles everything), and no classes of a removed or upgraded
# AAR may survive there.
rm -rf "$AAR_DIR" "$TARGET/aar-test" "$RES_OUT" "$WORK" "$GEN" "$CLASSES" "$TEST_CLASSES"
mkdir -p "$AAR_DIR" "$RES_OUT" "$WORK" "$GEN" "$CLASSES" "$TEST_CLASSES"

# unzip is much faster than one 'jar xf' JVM per archive; jar (from the JDK) is the fallback
if command -v unzip >/dev/null; then
  unzip_to() { mkdir -p "$2" && unzip -q -o "$1" -d "$2"; }
else
  unzip_to() { mkdir -p "$2" && (cd "$2" && jar xf "$1"); }
fi

# (a) classes
n_jars=0
extract_classes() {   # <aar file> <unpack dir> <class output dir>
  unzip_to "$1" "$2"
  mkdir -p "$2/classes"
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    [ -f "$j" ] && { unzip_to "$j" "$2/classes"; n_jars=$((n_jars+1)); }
  done
  rm -rf "$2/classes/META-INF/MANIFEST.MF"
  cp -r "$2/classes/." "$3/"
}
for a in "$TARGET"/aar-files/*.aar; do
  extract_classes "$a" "$AAR_DIR/$(basename "$a" .aar)" "$CLASSES"
done
for a in "$TARGET"/aar-test-files/*.aar; do
  [ -f "$a" ] && extract_classes "$a" "$TARGET/aar-test/$(basename "$a" .aar)" "$TEST_CLASSES"
done

# (b) resources. aapt: the first -S wins, so app res first, then libraries that build on
# others, then the rest (alphabetical, for a stable result).
ordered=()
for p in material appcompat appcompat-resources; do
  for d in "$AAR_DIR"/"$p"-[0-9]*/; do [ -d "$d" ] && ordered+=("${d%/}"); done
done
for d in "$AAR_DIR"/*/; do
  d=${d%/}; seen=
  for o in "${ordered[@]}"; do [ "$o" = "$d" ] && seen=1; done
  [ -z "$seen" ] && ordered+=("$d")
done

# (d) app res with the pinned ids
APP_RES=$TARGET/app-res
rm -rf "$APP_RES"; cp -r "$BASE/src/main/res" "$APP_RES"
python3 - "$BASE/src/main/java/com/telsalia" "$APP_RES" <<'PY'
import glob, os, re, sys
src, res = sys.argv[1], sys.argv[2]
given = {}
for f in sorted(glob.glob(src + '/*/R.java')):
    kind = None
    for line in open(f, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if m and kind != 'anim':
            given[(kind, m.group(1))] = int(m.group(2), 0)
defined = set()
for d in os.listdir(res):
    kind = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        if kind == 'values':
            text = open(os.path.join(res, d, f), encoding='utf-8').read()
            for t, n in re.findall(r'<(color|item type="id")\s+name="(\w+)"', text):
                defined.add(('id' if t.startswith('item') else t, n))
        else:
            defined.add((kind, f.split('.')[0]))
with open(os.path.join(res, 'values', 'public.xml'), 'w', encoding='utf-8') as out:
    out.write('<resources>\n')
    for (kind, name), v in sorted(given.items()):
        if (kind, name) in defined:
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, v))
    out.write('</resources>\n')
PY
S_ARGS=(-S "$APP_RES")
n_res=0
: > "$WORK/r-candidates"
for d in "${ordered[@]}"; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && [ -n "$pkg" ] && echo "$pkg" >> "$WORK/r-candidates"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  out=$RES_OUT/$name/res
  mkdir -p "$RES_OUT/$name"
  cp -r "$d/res" "$out"
  # drop folders qualified -v30 and above (aapt v1 / framework-res know API <= 29)
  for q in "$out"/*-v*; do
    [ -d "$q" ] || continue
    v=${q##*-v}
    if [[ $v =~ ^[0-9]+$ ]] && (( v >= 30 )); then rm -rf "$q"; fi
  done
  # on values XML: <id name=".."/> -> <item type="id" .../>; drop <macro/>
  for f in "$out"/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<macro[[:space:]].*\/>/d' \
      "$f"
  done
  S_ARGS+=(-S "$out")
  n_res=$((n_res+1))
done

# R packages for AARs
sort -u -o "$WORK/r-candidates" "$WORK/r-candidates"
if [ "${AAR_R:-referenced}" = all ]; then
  cp "$WORK/r-candidates" "$WORK/r-packages"
else
  sed 's#\.#/#g; s#$#/R$#' "$WORK/r-candidates" > "$WORK/r-patterns"
  { grep -rhoaF -f "$WORK/r-patterns" "$AAR_DIR"/*/classes || true; } \
    | sort -u | sed 's#/R\$$##; s#/#.#g' > "$WORK/r-packages"
fi
EXTRA=$APP_EXTRA
while read -r p; do EXTRA=${EXTRA:+$EXTRA:}$p; done < "$WORK/r-packages"

# (c) framework attrs newer than framework-res.apk (API 29), ids from android-all
mkdir -p "$WORK/android-supplement/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > "$WORK/android-supplement/AndroidManifest.xml"
javap -constants -cp "$ANDROID_ALL" 'android.R$attr' \
  | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' | sort > "$WORK/attrs-new"
"$AAPT" dump resources "$FRAMEWORK_RES" \
  | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$WORK/attrs-old"
{
  echo '<resources>'
  join -v1 "$WORK/attrs-new" "$WORK/attrs-old" | while read -r n id; do
    printf '  <attr name="%s"/><public type="attr" name="%s" id="0x%08x"/>\n' "$n" "$n" "$id"
  done
  echo '</resources>'
} > "$WORK/android-supplement/res/values/attrs.xml"
"$AAPT" package -f -x -M "$WORK/android-supplement/AndroidManifest.xml" \
  -S "$WORK/android-supplement/res" -F "$WORK/android-supplement.apk"

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

# (e) aapt
echo "aar-prep: $n_jars class jars extracted, $n_res AAR res dirs, $(wc -l < "$WORK/r-packages") AAR R packages; running aapt"
set +e
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" -I "$WORK/android-supplement.apk" \
  "${S_ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$APK" > "$WORK/aapt.log" 2>&1
rc=$?
set -e
# the supplement makes libandroidfw warn about the merged attr type; hide only that
grep -vE 'ResourceType W .*(0x0101|ResTable_typeSpec entry count inconsistent)' "$WORK/aapt.log" || true
[ $rc -eq 0 ] || { echo "aar-prep: aapt failed ($rc)" >&2; exit $rc; }
find "$GEN" -name R.java > "$WORK/r-sources"
javac -nowarn -encoding UTF-8 -d "$CLASSES" @"$WORK/r-sources"
echo "aar-prep: wrote $APK and compiled R for $(wc -l < "$WORK/r-sources") packages"
