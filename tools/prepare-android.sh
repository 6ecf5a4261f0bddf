#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin wrote the paths of all
# AAR dependencies to target/aars.txt. Makes the AARs usable by a plain JVM build:
#   1. each classes.jar (+ libs/*.jar) is unzipped into target/classes, which is on kotlinc's and surefire's classpath
#      (META-INF/*.kotlin_module files get a per-AAR prefix so two same-named ones cannot overwrite each other:
#      kotlinc finds top-level functions such as setContent/composable through them);
#   2. one aapt (v1) run over the app's res + every AAR's res, against Debian's framework-res.apk, writes
#      R.java for the app and for every AAR package (--extra-packages) and target/aapt/resources.ap_ for Robolectric.
set -euo pipefail
BASE=$1 T=$2
LIST=$T/aars.txt AARS=$T/aars OUT=$T/aapt GEN=$T/generated-sources/aapt CLASSES=$T/classes
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

stamp=$OUT/.done
if [ -f $stamp ] && [ -z "$(find $LIST $BASE/src/main/res $BASE/src/main/AndroidManifest.xml $0 -newer $stamp -print -quit)" ]; then
  exit 0   # up to date
fi
rm -rf $OUT $GEN $AARS && mkdir -p $OUT $GEN $AARS $CLASSES/META-INF

pkgs=() res=() i=0
for file in $(tr : '\n' < $LIST); do
  i=$((i+1)) id=$(basename $file .aar)   # e.g. core-1.15.0 (androidx.core and androidx.test both have 'core')
  aar=$AARS/$i-$id manifest=$aar/AndroidManifest.xml
  unzip -q $file -d $aar
  for jar in $aar/classes.jar $aar/libs/*.jar; do
    [ -f $jar ] || continue
    x=$aar/x; rm -rf $x; unzip -q $jar -d $x; rm -f $x/META-INF/MANIFEST.MF
    for m in $x/META-INF/*.kotlin_module; do [ -f $m ] && mv $m $x/META-INF/$i-$id.$(basename $m); done
    cp -r $x/. $CLASSES/ && rm -rf $x
  done
  # aapt v1 (Android 10) predates two AAPT2-era forms found in current AARs:
  #   <id name="x"/> shorthand -> <item name="x" type="id"/>;  android:lStar (API 31 attr, not in framework-res 29) -> dropped
  [ -d $aar/res ] && find $aar/res -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item name="\1" type="id"/>|g' -e '/<attr name="android:lStar"\/>/d' {} +
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $manifest | head -1)
  [ -n "$pkg" ] && pkgs+=($pkg)
  [ -d $aar/res ] && [ -n "$(ls -A $aar/res)" ] && res+=(-S $aar/res)
done

# -S order = priority: the app's res first. --auto-add-overlay: the same name may come from several AARs.
aapt package -f -m --auto-add-overlay \
  -M $BASE/src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S $BASE/src/main/res "${res[@]}" \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") \
  -J $GEN -F $OUT/resources.ap_
# the app's R and androidx.fragment.R are checked in under src/main/java: not generated twice
rm -f $GEN/com/calraria/liang/zhan/R.java $GEN/androidx/fragment/R.java
touch $stamp
echo "prepare-android: ${#pkgs[@]} AARs, R.java for $(find $GEN -name R.java | wc -l) packages, $OUT/resources.ap_"
