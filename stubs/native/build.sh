#!/bin/sh
# Builds the audio engine's stand-in (stubs/native/*.c) into OUT as libPlayerNative64.so and libPlayerNative.so.
# Usage: build.sh OUT JAVA_HOME   (called by the pom in the compile phase)
set -e
out=$1; jh=$2
src=$(dirname "$0")
ls "$src"/*.c >/dev/null 2>&1 || exit 0
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jh/include" -I"$jh/include/linux" -o "$out/libPlayerNative64.so" "$src"/*.c -lm -lpthread
cp "$out/libPlayerNative64.so" "$out/libPlayerNative.so"
