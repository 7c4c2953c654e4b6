#!/usr/bin/env bash
# Development aid: compile-check some first-commit files against the last full build, without a
# whole-tree compile. Run `mvn -B install -DskipTests` once first (it builds app/target/classes,
# the R classes and stubs/sdk), then:  bash tools/dev/check.sh NAME FILE_OR_DIR...
# Compiles the given Kotlin and Java sources (paths relative to the project root) with every
# library, the SDK stand-ins and app/target/classes on the class path; the given sources shadow
# their built copies. Prints kotlinc's and javac's exit codes; messages go to target/dev/NAME.log.
set -uo pipefail
cd "$(dirname "$0")/../.."
name=$1; shift
out=target/dev/$name; log=target/dev/$name.log; mkdir -p "$out/k" "$out/j"
M=${M2_REPO:-$HOME/.m2/repository}; K=$M/org/jetbrains/kotlin
cp_file=target/dev/classpath.txt
[ -s "$cp_file" ] || mvn -B -q -o dependency:build-classpath -pl app -Dmdep.includeScope=compile -Dmdep.outputFile="$PWD/$cp_file" >/dev/null
KCP=$K/kotlin-compiler/2.1.0/kotlin-compiler-2.1.0.jar:$K/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar:$K/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar:$K/kotlin-reflect/2.1.0/kotlin-reflect-2.1.0.jar:$M/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.9.0/kotlinx-coroutines-core-jvm-1.9.0.jar:$M/org/jetbrains/annotations/13.0/annotations-13.0.jar
CP="$(cat $cp_file):app/target/classes"
files=$(find "$@" -type f \( -name '*.kt' -o -name '*.java' \) | sort -u)
java -Xmx${XMX:-3g} -Xss8m -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
  -cp "$CP" -module-name app -Xfriend-paths=app/target/classes -d "$out/k" -nowarn -Xnullability-annotations=@android.annotation:warn \
  -Xplugin=$K/kotlin-serialization-compiler-plugin/2.1.0/kotlin-serialization-compiler-plugin-2.1.0.jar \
  -Xplugin=$K/kotlin-compose-compiler-plugin/2.1.0/kotlin-compose-compiler-plugin-2.1.0.jar \
  -Xplugin=parcelize-compiler/target/parcelize-compiler.jar $files > "$log" 2>&1
kr=$?; jr=0
jf=$(echo "$files" | grep '\.java$' || true)
if [ $kr -eq 0 ] && [ -n "$jf" ]; then javac -nowarn -proc:none -d "$out/j" -cp "$out/k:$CP" $jf >> "$log" 2>&1; jr=$?; fi
echo "kotlinc=$kr javac=$jr errors=$(grep -c 'error:' "$log")"
