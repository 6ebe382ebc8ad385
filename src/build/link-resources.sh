#!/bin/bash
# Links src/main/res with Debian's aapt2 into target/aapt2/resources.ap_, keeping the
# ids that the committed R.java gives each resource (read off it into stable-ids.txt).
set -euo pipefail
cd "$(dirname "$0")/../.."
out=target/aapt2
rm -rf "$out" && mkdir -p "$out"
awk '/class [a-z]+ \{/ { type = $5 }
     /int [A-Za-z0-9_]+=0x/ { split($5, kv, "[=;]"); print "com.zalrilin.zombie.share:" type "/" kv[1] " = " kv[2] }' \
    src/main/java/com/zalrilin/zombie/share/R.java > "$out/stable-ids.txt"
aapt2 compile --dir src/main/res -o "$out/compiled.zip"
aapt2 link -o "$out/resources.ap_" --manifest src/main/AndroidManifest.xml \
    -I "$(dpkg -L android-framework-res | grep '/framework-res.apk$')" \
    --stable-ids "$out/stable-ids.txt" --extra-packages com.taldalor.aligames "$out/compiled.zip"
