#!/bin/bash
# Unpacks the AARs, puts their classes on the class path and makes R and the resource package with aapt.
set -e
cd "$(dirname "$0")"
rm -rf target/aar-x target/generated-sources/r && mkdir -p target/aar-x target/generated-sources/r target/classes
S=""; pk=""
for a in target/aars/*.aar; do n=$(basename $a .aar); d=target/aar-x/$n; mkdir -p $d; unzip -q -o $a -d $d
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2); pk="$pk:$p"
  [ -d $d/res ] && S="$S -S $d/res"
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d target/classes -x 'META-INF/*'
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay --extra-packages ${pk#:} \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.demo.tones.generator.tools
EOT
