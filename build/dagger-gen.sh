#!/usr/bin/env bash
# Writes the sources that the Dagger processors generate (Dagger*Component, *_MembersInjector, *_Factory, the
# dagger-android subcomponents) into src/main/java, where the tree keeps its generated Dagger code: the build itself
# compiles with -proc:none. Run it after `mvn compile` (it reads target/classes and target/build-src) whenever a
# module, a component or an @Inject member changes, then run build/rescan.py. The processors see the build's own
# class path, so the code they write needs nothing else. Files of the first commit are never overwritten.
set -euo pipefail
cd "$(dirname "$0")/.."
W=$(mktemp -d)
trap 'rm -rf "$W"' EXIT
mvn -B -q -f build/processors.xml dependency:build-classpath -Dmdep.outputFile="$W/proc.txt"
mvn -B -q dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile="$W/cp.txt"
CP="target/classes:$(tr ':' '\n' < "$W/cp.txt" | grep -v '\.aar$' | tr '\n' ':')$(ls target/aars/*/classes.jar | tr '\n' ':')"
FIRST=$(git rev-list --max-parents=0 HEAD)
git ls-tree -r --name-only "$FIRST" src/main/java | sed 's#^src/main/java/#target/build-src/#' > "$W/first.txt"
# the input: the built sources, less what an earlier run of this script wrote
grep -rlE --include='*.java' 'dagger\.(internal\.codegen|android\.processor)' target/build-src | sort > "$W/generated.txt" || true
find target/build-src -name '*.java' | sort | comm -23 - <(comm -23 "$W/generated.txt" <(sort "$W/first.txt")) > "$W/files.txt"
find stubs target/generated-sources/r -name '*.java' >> "$W/files.txt"
mkdir -p "$W/gen" "$W/out"
javac -J-Xmx8g -proc:only -processorpath "$(cat "$W/proc.txt")" -s "$W/gen" -d "$W/out" -nowarn \
  --release 17 -encoding UTF-8 -cp "$CP" @"$W/files.txt" > "$W/javac.log" 2>&1 || true
grep -B1 -A3 'error: \[Dagger' "$W/javac.log" || true
(cd "$W/gen" && find . -name '*.java' | sed 's#^\./##') | while read -r f; do
  if git cat-file -e "$FIRST:src/main/java/$f" 2>/dev/null; then continue; fi
  mkdir -p "src/main/java/$(dirname "$f")"
  cp "$W/gen/$f" "src/main/java/$f"
  echo "$f"
done
