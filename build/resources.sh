#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar/{main,test}, puts their
# classes on the class path (target/classes, target/test-classes) and links the app's and the
# AARs' resources with Debian's aapt2 into target/resources.ap_ and the R classes under
# target/generated-sources/r. Run by the pom in the initialize phase; $1 is ${project.basedir}.
set -euo pipefail
base=${1:-.}
cd "$base"
t=target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes $t/aapt $t/generated-sources/r
rm -rf $t/aapt/* $t/generated-sources/r/*
packages="com.kwad.sdk:com.bytedance.sdk.openadsdk:com.shulin.tools:core.comic.app:com.qq.e"
links=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in $(find $t/aar/$scope -name '*.aar' 2>/dev/null | sort); do
    name=$(basename "$aar" .aar)
    dir=$t/aar-unpacked/$name
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out -x 'META-INF/*'
    # Kotlin finds an AAR's top-level functions (coil's ImageView.load) through its module file
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d $out 2>/dev/null || true; }
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'; done
    [ $scope = test ] && continue
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages="$packages:$pkg"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # API 29's aapt2 knows neither android:lStar nor the v31+ qualifiers
      rm -rf "$dir"/res/*-v3[1-9]* "$dir"/res/*-v3[1-9]
      grep -rl 'android:lStar' "$dir/res" | xargs -r sed -i '/android:lStar/d' || true
      aapt2 compile --dir "$dir/res" -o $t/aapt/$name.zip
      links+=(-R $t/aapt/$name.zip)
    fi
  done
done
aapt2 compile --dir src/main/res -o $t/aapt/app.zip
aapt2 link -I $fw --manifest src/main/AndroidManifest.xml --auto-add-overlay "${links[@]}" -R $t/aapt/app.zip \
  --extra-packages "$packages" --java $t/generated-sources/r -o $t/resources.ap_
# core reads ColorStateListItem_android_lStar; it is the styleable index of ColorStateListItem_lStar
for r in $(grep -rl 'int ColorStateListItem_lStar=' $t/generated-sources/r); do
  sed -i 's/\(public static \(final \)\?int ColorStateListItem_lStar=\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar=\3;/' "$r"
done
