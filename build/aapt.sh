#!/usr/bin/env bash
# Makes R and the resources apk with Debian's aapt from the app's res/ and assets/ and the res/ of
# each AAR that Maven copied to target/aars, then unpacks the AARs' classes into target/classes for
# javac and the tests, and tells Robolectric where the resources are.
set -euo pipefail
out=target
rm -rf $out/aar $out/generated-sources/r
mkdir -p $out/aar $out/generated-sources/r $out/classes $out/test-classes/com/android/tools
res=(-S src/main/res)
packages=()
for aar in $out/aars/*.aar; do
  dir=$out/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out/classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $out/generated-sources/r -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.quatezo.alarmclock
PROPERTIES
