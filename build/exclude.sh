#!/usr/bin/env bash
# Finds the files that don't compile yet: compiles all sources with javac, leaves out every file
# with an error, and again until the rest compiles; then writes that list into the pom's <excludes>.
set -uo pipefail
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
cp=$(tr ':' '\n' < target/cp.txt | grep -v '\.aar$' | paste -sd:):$(ls target/aars/*/classes.jar | paste -sd:)
work=$(mktemp -d)
: > "$work/out"
while :; do
  find src/main/java stubs target/generated-sources/r -name '*.java' | grep -vxFf "$work/out" > "$work/files"
  javac -XDshould-stop.ifError=FLOW -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none \
    -cp "$cp" -d "$work/classes" @"$work/files" > "$work/log" 2>&1 && break
  grep -aoE '^[^ :]+\.java:[0-9]+: error' "$work/log" | sed 's/:[0-9]*: error//' | sort -u > "$work/bad"
  [ -s "$work/bad" ] || { cat "$work/log"; exit 1; }
  cat "$work/bad" >> "$work/out"
  echo "left out so far: $(wc -l < "$work/out")"
done
sort -u "$work/out" | sed -E 's#^(src/main/java|stubs)/##' > build/excluded.txt
python3 - <<'PY'
import re
pom = open('pom.xml').read()
# Maven reads "$$" in the pom as "$": the "$"s of a file name are matched by "*" instead.
items = ''.join('            <exclude>%s</exclude>\n' % re.sub(r'\$+', '*', l.strip()) for l in open('build/excluded.txt') if l.strip())
pom = re.sub(r'(<excludes>\n).*?(          </excludes>)', lambda m: m.group(1) + items + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
PY
echo "excluded: $(wc -l < build/excluded.txt) files (build/excluded.txt)"
rm -rf "$work"
