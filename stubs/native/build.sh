#!/bin/sh
# Builds the stand-ins of the native libraries (libplaykey_android.so, libopenal.so) for this machine
# into the folder given (default: target/native). Point the JVM at it: -Djava.library.path=<folder>.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-$here/../../target/native}
mkdir -p "$out"
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
cc=${CC:-cc}
"$cc" -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$out/libplaykey_android.so" "$here/playkey_android.c"
"$cc" -shared -fPIC -O2 -o "$out/libopenal.so" "$here/openal.c"
echo "$out"
