# bash script (no shebang on purpose: the pom runs it as "bash tools/aapt-package.sh ...")
# Called by Maven (exec-maven-plugin, generate-sources) as:
#   bash tools/aapt-package.sh <project.basedir> <project.build.directory>
# Needs the AARs copied by maven-dependency-plugin (copy-dependencies) into <build>/aar-files and
# <build>/test-aar-files; unpacks them to <build>/aars/<groupId>.<artifactId>-<version>/ (and test-aars/).
#  1. aapt (v1) links src/main/res + every AAR's res/ against framework-res.apk, writing
#     R.java for the app package AND for every AAR's manifest package (--extra-packages),
#     and a resources APK (<build>/resources.ap_) that Robolectric loads in binary-resources mode.
#  2. writes <build>/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail

BASEDIR=$1
BUILD=$2
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AARS=$BUILD/aars
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_

JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar

# Unpack each AAR copied by maven-dependency-plugin into its own folder.
unpack_aars() { # <folder of .aar files> <destination root>
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    mkdir -p "$d"
    (cd "$d" && "$JAR" xf "$f")
  done
}
unpack_aars "$BUILD/aar-files" "$AARS"
unpack_aars "$BUILD/test-aar-files" "$BUILD/test-aars"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# package="..." of the <manifest> element (attribute may sit on any line of the tag)
manifest_package() {
  perl -0777 -ne 's/<!--.*?-->//gs; print $1 if /<manifest\b[^>]*?\spackage="([^"]*)"/s' "$1"
}

APP_PKG=$(manifest_package "$MANIFEST")
RES_ARGS=(-S "$APP_RES")
PKGS=()
for aar in "$AARS"/*; do
  if [ -f "$aar/AndroidManifest.xml" ]; then
    p=$(manifest_package "$aar/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then PKGS+=("$p"); fi
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then RES_ARGS+=(-S "$aar/res"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | LC_ALL=C sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" -A "$APP_ASSETS" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$APK"

CONF_DIR=$BUILD/test-classes/com/android/tools
mkdir -p "$CONF_DIR"
cat > "$CONF_DIR/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "aapt: R for $APP_PKG + $(tr ':' '\n' <<< "$EXTRA" | wc -l) library packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs -> $APK"
