# Unpacks the aars, puts their classes on the classpath and makes R and the resources apk with Debian's aapt.
set -e
shopt -s nullglob
cd "$(dirname "$0")/../target"
for f in aar/*.aar testaar/*.aar; do unzip -qo "$f" -d "${f%.aar}"; done
for j in aar/*/classes.jar aar/*/libs/*.jar; do unzip -qqo "$j" -d classes -x '*/R.class' '*/R$*.class'; done
for j in testaar/*/classes.jar; do unzip -qqo "$j" -d test-classes -x '*/R.class' '*/R$*.class'; done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $(printf -- '-S %s ' aar/*/res) \
  -A ../src/main/assets -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | sort -u | paste -sd:)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.app.EdugorillaTest1\n' \
  "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
