#!/usr/bin/env bash
# Compiles every source (src/main/java, stubs, R) with javac into a private folder, ignoring the pom's
# exclusion list, and writes the errors to target/check/errors.txt; prints the number of errors per file.
# Usage: build/check.sh [grep pattern on paths to show]. Needs one `mvn generate-sources` before.
set -uo pipefail
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
cp=$(tr ':' '\n' < target/cp.txt | grep -v '\.aar$' | paste -sd:):$(ls target/aars/*/classes.jar | paste -sd:)
out=$(mktemp -d)
find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null > "$out/files"
mkdir -p target/check
javac -XDshould-stop.ifError=FLOW -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -cp "$cp" -d "$out/classes" @"$out/files" > target/check/errors.txt 2>&1
grep -aoE '^[^ :]+\.java:[0-9]+: error' target/check/errors.txt | sed 's/:[0-9]*: error//' | sort | uniq -c | sort -rn | grep -E "${1:-.}" 
echo "total errors: $(grep -ac ': error:' target/check/errors.txt)"
rm -rf "$out"
