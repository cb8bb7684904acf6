#!/usr/bin/env bash
# Packages the manifest and resources into target/app.apk at R's ids; takes the android-all jar (aapt's -I)
# and the androidx.test:monitor AAR, whose classes.jar the tests need.
set -euo pipefail
gen=target/generated-res
rm -rf $gen; mkdir -p $gen/values $gen/raw target/monitor
# R's ids as public declarations (R's Theme_App_SplashScreen is the style Theme.App.SplashScreen)
awk 'BEGIN { print "<resources>" } / class / { type = $5 } / = 0x/ { if (type == "style") gsub("_", ".", $4)
  printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, $4, substr($6, 1, 10) } END { print "</resources>" }' \
  src/main/java/com/lanrato/app/R.java > $gen/values/public.xml
npm pack -q --pack-destination target @expo/vector-icons@15.1.1 > /dev/null
fonts=package/build/vendor/react-native-vector-icons/Fonts
tar -xzf target/expo-vector-icons-15.1.1.tgz -C target $fonts
for font in target/$fonts/*.ttf; do
  name=${font##*/}; cp "$font" $gen/raw/node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_${name,,}
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $gen -I "$1" -F target/app.apk
(cd target/monitor && jar xf "$2" classes.jar)
