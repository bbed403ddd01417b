#!/bin/bash
# Unpack the AARs that maven-dependency-plugin copied, put their classes on the
# Maven classpath (target/classes, target/test-classes), run aapt v1 over all
# resources and tell Robolectric where the result is.
# Args: build-dir app-package [packages-to-skip (R.java kept by hand), space separated] [more own packages]
set -euo pipefail
T=$1; APP_PKG=$2; SKIP=" ${3:-} "; B=$PWD
FW=/usr/share/android-framework-res/framework-res.apk
x() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }  # unzip: 15x faster than jar
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(); pkgs=(${4:-})
for kind in aar-files test-aar-files; do
  out=$T/classes; [ $kind = test-aar-files ] && out=$T/test-classes
  for a in "$T/$kind"/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aars/$(basename "$a" .aar); x "$a" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$out"; done
    [ $kind = test-aar-files ] && continue
    [ -d "$d/res" ] || continue
    res+=(-S "$d/res")
    rm -rf "$d"/res/*-v3[0-9]   # API 30+ qualifiers: framework-res.apk is API 29
    # aapt2-isms that aapt v1 rejects: <id name=".."/> and format= on android: attrs in declare-styleable
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' {} +
    # ... and forward @id/ references inside a layout (aapt v1 needs @+id/)
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [[ "$SKIP" == *" $p "* ]] || pkgs+=("$p")
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${res[@]}" -A "$B/src/main/assets" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
