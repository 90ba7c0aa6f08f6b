#!/bin/bash
# Stages the sources: target/sources holds a symlink to each .java/.kt file under src/main/java and
# stubs/java, but those
# the files in src/build/left-out/ name (one folder or file a line, relative to src/main/java; a folder
# ends in /; # starts a comment): the parts that do not compile yet.
# Turns the AARs listed (':'-separated, in Maven's resolution order) in target/aar-classpath.txt
# (all scopes) and target/aar-classpath-main.txt (compile+runtime) by maven-dependency-plugin's
# build-classpath goal into
#  1. classes on the class path: classes.jar and libs/*.jar unzipped into target/classes
#     (test-only AARs into target/test-classes)
#  2. R.java for the app package and every library package (target/generated-sources/r)
#     plus a binary resources APK (target/android/resources.ap_) that Robolectric loads.
# Usage: android-res.sh <basedir> <builddir> <app-package>
# Env: AAPT (default aapt), ANDROID_JAR (default Debian's framework-res.apk, API 29).
set -euo pipefail
BASE=$1; BUILD=$2; APP_PKG=$3
AAPT=${AAPT:-aapt}
ANDROID_JAR=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$ANDROID_JAR" ] || { echo "android-res.sh: $ANDROID_JAR missing: apt-get install -y android-framework-res" >&2; exit 1; }

OUT=$BUILD/android; GEN=$BUILD/generated-sources/r

SRC=$BASE/src/main/java; STAGE=$BUILD/sources
rm -rf "$STAGE"; mkdir -p "$STAGE"
(cd "$SRC" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) \
  | awk 'NR == FNR { sub(/#.*/, ""); gsub(/[ \t]+$/, ""); if ($0 != "") out[++n] = $0; next }
         { for (i = 1; i <= n; i++) if (index($0, out[i]) == 1) next; print }' <(cat "$BASE"/src/build/left-out/*.txt) - \
  | while read -r f; do mkdir -p "$STAGE/$(dirname "$f")"; ln -s "$SRC/$f" "$STAGE/$f"; done
# the left-out Java files, which Kotlin reads only to resolve names (javac does not compile them)
HELD=$BUILD/java-left-out; rm -rf "$HELD"; mkdir -p "$HELD"
(cd "$SRC" && find . -type f -name '*.java' | sed 's#^\./##') | while read -r f; do
  [ -e "$STAGE/$f" ] || { mkdir -p "$HELD/$(dirname "$f")"; ln -s "$SRC/$f" "$HELD/$f"; }
done
# stand-ins for what no registry serves (stubs/java) always join the build
if [ -d "$BASE/stubs/java" ]; then
  (cd "$BASE/stubs/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') \
    | while read -r f; do mkdir -p "$STAGE/$(dirname "$f")"; ln -s "$BASE/stubs/java/$f" "$STAGE/$f"; done
fi
echo "android-res.sh: $(find "$STAGE" -type l | wc -l) source files staged, $(cat "$BASE"/src/build/left-out/*.txt | grep -cv '^[[:space:]]*\(#\|$\)') parts left out"

# Up to date? (same AAR lists, no newer res/assets/manifest/script since the last run)
STAMP=$OUT/stamp
if [ -f "$STAMP" ] && [ -f "$OUT/resources.ap_" ] && [ -d "$GEN" ] && [ -d "$BUILD/classes/androidx" ] \
   && cmp -s "$BUILD/aar-classpath.txt" "$OUT/aar-classpath.txt" \
   && cmp -s "$BUILD/aar-classpath-main.txt" "$OUT/aar-classpath-main.txt" \
   && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$BASE/src/main/AndroidManifest.xml" "$0" \
             -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "android-res.sh: resources and AAR classes up to date"
  exit 0
fi

rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/libres" "$GEN" "$BUILD/classes" "$BUILD/test-classes"

# aapt1 rejects what the AGP/aapt2 toolchain accepts; rewrite a copy of each res dir:
#  <id name="x"/> is aapt2-only: aapt1 wants <item type="id" name="x"/>;
#  <attr name="android:foo" format="..."/> inside a styleable redefines a framework attr for aapt1;
#  a forward reference (@id/x before @+id/x in the same file) is an error for aapt1: make each a declaration.
fixup_res() {  # src dst
  cp -r "$1" "$2"
  find "$2" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$2" ! -path '*/values*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}
RES_ARGS=(); PKGS=()
if [ -d "$BASE/src/main/res" ]; then fixup_res "$BASE/src/main/res" "$OUT/appres"; RES_ARGS=(-S "$OUT/appres"); fi
IFS=: read -r -a AARS < "$BUILD/aar-classpath.txt" || true          # no trailing newline
IFS=: read -r -a MAIN < "$BUILD/aar-classpath-main.txt" || true
for aar in "${AARS[@]}"; do
  [ -f "$aar" ] || continue
  # group id from the repository layout keeps androidx.core:core and androidx.test:core apart
  ver_dir=$(dirname "$aar"); art_dir=$(dirname "$ver_dir")
  name=$(basename "$(dirname "$art_dir")").$(basename "$aar" .aar)
  x=$OUT/aar/$name
  mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
  # 1. classes
  CLASSES=$BUILD/test-classes
  for m in "${MAIN[@]}"; do if [ "$m" = "$aar" ]; then CLASSES=$BUILD/classes; break; fi; done
  for j in "$x/classes.jar" "$x"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLASSES"; fi
  done
  # 2. resources
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    fixup_res "$x/res" "$OUT/libres/$name"
    RES_ARGS+=(-S "$OUT/libres/$name")
  fi
  # every library whose code may use its own R class gets one (R.txt lists what that R holds)
  if [ -s "$x/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
done

rm -f "$BUILD"/{classes,test-classes}/META-INF/MANIFEST.MF "$BUILD"/{classes,test-classes}/module-info.class

ASSET_ARGS=(); [ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
CMD=("$AAPT" package -f -m --auto-add-overlay
  -M "$BASE/src/main/AndroidManifest.xml"
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}"
  -I "$ANDROID_JAR"
  -J "$GEN" --output-text-symbols "$OUT"
  --extra-packages "$EXTRA"
  -F "$OUT/resources.ap_")
printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"
echo "android-res.sh: ${#AARS[@]} AARs, $((${#RES_ARGS[@]} / 2)) res dirs, ${#PKGS[@]} library R packages; aapt command in $OUT/aapt-command.txt"
"${CMD[@]}"
cp "$BUILD/aar-classpath.txt" "$BUILD/aar-classpath-main.txt" "$OUT/"
touch "$STAMP"
