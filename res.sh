#!/bin/sh
# Unpacks the AARs Maven hands over ($1, ':'-separated), makes R with Debian's aapt and the
# resource apk Robolectric reads, and the key store of the lender stand-in (stubs/).
set -e
rm -rf target/classes target/test-classes target/aar target/r
mkdir -p target/aar target/r target/classes
n=0; res=""; pkgs=""
for aar in $(echo "$1" | tr ':' ' '); do
  n=$((n+1)); d=target/aar/$n
  unzip -qo "$aar" -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes
  if [ -d $d/res ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml \
  -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.apk
javac -nowarn -d target/classes $(find target/r -name R.java)
[ -f target/lender.p12 ] || keytool -genkeypair -keystore target/lender.p12 -storepass lender -alias s \
  -keyalg RSA -dname CN=api.lender.example -ext SAN=dns:api.lender.example -validity 9999 >/dev/null 2>&1
