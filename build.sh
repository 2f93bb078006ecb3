#!/usr/bin/env bash
# What Maven cannot do (Capacitor, the AARs, aapt), then the tests.
set -e
npm install
mvn -q dependency:copy-dependencies -DoutputDirectory=target/deps
cap=node_modules/@capacitor/android/capacitor/src/main t=target res= pkgs=com.getcapacitor.android
mkdir -p $t/assets $t/aar
for a in $t/deps/*.aar; do
  d=$t/aar/$(basename $a .aar) && unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  pkgs="$pkgs $(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
  [ ! -d $d/res ] || res="$res -S $d/res"
done
grep -rl '<id name=' $t/aar | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
cp -r src/main/assets/. $cap/assets/. $t/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $cap/res $res -A $t/assets -I $t/deps/android-all-*.jar -J $t -F $t/app.apk
for p in $pkgs; do mkdir -p $t/gen/${p//.//} && sed "s/^package .*;/package $p;/" < $t/tech/lansavia/app/R.java > $t/gen/${p//.//}/R.java; done
mvn test
