#!/usr/bin/env bash
# Compiles every first-commit source file (in the build or not) together with the added code and
# prints the remaining compile errors per file, without failing. Run `mvn -q generate-sources` first
# (the README's command does). Usage: build/compile-report.sh [-v]   (-v also prints the messages)
set -u
cd "$(dirname "$0")/.."
OUT=$(mktemp -d); trap 'rm -rf "$OUT"' EXIT
B="${BUILD_DIR:-target}"
CP="$(tr ':' '\n' < "$B/classpath.txt" | grep -v '\.aar$' | paste -sd:):$B/classes"
find src/main/java stubs/java "$B/generated-sources/r" -name '*.java' > "$OUT/files"
javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -d "$OUT/classes" -cp "$CP" @"$OUT/files" > "$OUT/log" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error:' "$OUT/log" | sed 's/:[0-9]*: error:.*//' | sort | uniq -c | sort -rn > "$OUT/per-file"
echo "files with errors: $(wc -l < "$OUT/per-file"); errors: $(grep -cE '\.java:[0-9]+: error:' "$OUT/log")"
cat "$OUT/per-file"
[ "${1:-}" = "-v" ] && cat "$OUT/log"
exit 0
