#!/usr/bin/env bash
set -e
cd target
mkdir -p r
for aar in dependency/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res+=" -S $dir/res"
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S ../src/main/res $res --extra-packages "${packages#:}" -J r -F fiscaliza.apk
javac -d classes $(find r -name R.java)
