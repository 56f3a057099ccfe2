#!/usr/bin/env bash
# Called by the pom at generate-sources: unzips each AAR that Maven copied into its own folder, puts
# the main AARs' classes where javac and surefire see them and the test AARs' in their own folder,
# then runs Debian's aapt to make R for the app and for every AAR's package, and the resource apk.
# Arguments: the AAR folder (main/ and test/ in it), the classes folder, the test AARs' classes
# folder, the R source folder, the apk to write, framework-res.apk, the project's folder.
set -eu
aars=$1 classes=$2 testclasses=$3 rdir=$4 apk=$5 framework=$6 base=$7
cd "$aars"
for a in main/*.aar test/*.aar; do
  unzip -qo "$a" -d "${a%.aar}"
done
for j in main/*/classes.jar main/*/libs/*.jar; do
  [ -e "$j" ] && unzip -qo "$j" -d "$classes"
done
for j in test/*/classes.jar; do
  unzip -qo "$j" -d "$testclasses"
done
res=() pkgs=
for d in main/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  pkgs="$pkgs${pkgs:+:}$p"
done
# The app's own res comes first: aapt gives the left-most folder priority.
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" -J "$rdir" -F "$apk" \
  --custom-package cz.zenvotix.dice --extra-packages "$pkgs"
