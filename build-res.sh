#!/bin/sh
# Called by maven-antrun-plugin (generate-sources) with the ':'-separated list of
# resolved AAR files. Puts AAR classes in target/classes, compiles all resources
# with aapt into target/resources.ap_ + R classes, and tells Robolectric where they are.
set -e
B=$PWD/target
rm -rf "$B/aar" "$B/r-gen"
mkdir -p "$B/aar" "$B/r-gen" "$B/classes" "$B/test-classes/com/android/tools"
RES="" PKGS=""
for aar in $(echo "$1" | tr ':' ' '); do
  d="$B/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$B/classes"; fi
  if [ -d "$d/res" ]; then
    # aapt v1 knows no <id> tag and rejects a format on android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' {} +
    RES="$RES -S $d/res"
  fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
done
# a stand-in's own resources (e.g. the sign-in screen's style) join the same run
if [ -d stubs/res ]; then RES="-S stubs/res $RES"; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
  -J "$B/r-gen" -F "$B/resources.ap_"
javac -nowarn -d "$B/classes" $(find "$B/r-gen" -name R.java)
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.blogspot.peltetix.chatchat
EOP
