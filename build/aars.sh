#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: classes into target/classes,
# resources and manifest into target/aar-res/<name>; then has aapt make R for every package and the
# resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p $t/classes $t/aar-res $t/r
stamp=$t/aar-res/.done
if [ ! -f $stamp ] || [ -n "$(find $t/aars -newer $stamp -name '*.aar' 2>/dev/null)" ]; then
  rm -rf $t/aar-res/*
  for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-res/$name
    mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -x 'META-INF/*' -d $t/classes >/dev/null 2>&1 || unzip -qo "$jar" -d $t/classes
    done
    # support-compat's values clash with AndroidX core's; only its classes are used (ARouter's ActivityCompat)
    [ "$name" = support-compat ] && rm -rf "$dir/res"
    # aapt v1 does not read <id name="x"/> in values
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
  done
  touch $stamp
fi
pkgs=cn.com.elrotor.mobile.xhnmessage
resargs=()
for dir in $t/aar-res/*/; do
  [ -d "$dir/res" ] || continue
  resargs+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  -I "$framework" -J $t/r --extra-packages "$pkgs" -F $t/resources.ap_
