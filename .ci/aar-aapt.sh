#!/usr/bin/env bash
# Build step (run by maven-antrun-plugin): unpack each AAR, put its classes on the class paths,
# then run Debian's aapt v1 over the app's res/ and the AARs' res/ (R.java + target/resources.ap_).
set -e
t="$1"; fw="$2"; manifest="$3"; res="$4"; assets="$5"
# AARs built on the old support library -> AndroidX copies in t/jetified/ (Jetifier, see Jetify.java; only when stale)
set --
for f in "$t"/aar-files/main/refresh-*.aar; do
  j="$t/jetified/$(basename "$f")"
  if [ -f "$f" ] && [ ! "$j" -nt "$f" ]; then set -- "$@" "$f" "$j"; fi
done
if [ $# -gt 0 ]; then mkdir -p "$t"/jetified; java -cp "$t/jetifier/*" "$(dirname "$0")"/Jetify.java "$@"; fi
# each AAR (its jetified copy if any) -> t/aar/<name>/; its classes.jar + libs/*.jar -> t/classes (test AARs: t/test-classes)
for f in "$t"/aar-files/main/*.aar "$t"/aar-files/test/*.aar; do
  [ -f "$f" ] || continue
  d="$t/aar/$(basename "$f" .aar)"
  case "$f" in */aar-files/test/*) dest="$t/test-classes" ;; *) dest="$t/classes" ;; esac
  if [ -f "$t/jetified/$(basename "$f")" ]; then f="$t/jetified/$(basename "$f")"; fi
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$dest" -x 'META-INF/*'; fi; done
  fi
done
# app res first (wins), then every app AAR's non-empty res/; each such AAR gets its R via --extra-packages
pkgs="com.vallevan.baselib"
set --
for f in "$t"/aar-files/main/*.aar; do
  d="$t/aar/$(basename "$f" .aar)"
  if [ -d "$d"/assets ]; then set -- "$@" -A "$d"/assets; fi
  [ -n "$(find "$d"/res -type f 2>/dev/null | head -1)" ] || continue
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)"
  case "$(basename "$d")" in   # aapt2-only <id name=".."/> tag: their ids are declared in the app's values/ids.xml
    lifecycle-runtime-[0-9]*|lifecycle-viewmodel-[0-9]*|savedstate-[0-9]*) continue ;;
    # flexbox's maxLine would take an id below the app's own attributes; the app's ActClearView readers
    # count on it after haveStar (index 4), so flexbox only refers to it and the app's attrs.xml defines it
    flexbox-[0-9]*) mkdir -p "$t"/flexbox-res/values
      sed 's/<attr format="integer" name="maxLine"\/>/<attr name="maxLine"\/>/' "$d"/res/values/values.xml > "$t"/flexbox-res/values/values.xml
      set -- "$@" -S "$t"/flexbox-res; continue ;;
  esac
  set -- "$@" -S "$d"/res
done
if [ -d "$assets" ]; then set -- -A "$assets" "$@"; fi
rm -rf "$t"/r-new; mkdir -p "$t"/r-new "$t"/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -M "$manifest" -S "$res" "$@" \
  -I "$fw" -J "$t"/r-new -F "$t"/resources.ap_
# keep unchanged R.java files as they are, so that an unchanged build compiles nothing again
(cd "$t"/r-new && find . -name R.java) | while read -r f; do
  cmp -s "$t/r-new/$f" "$t/generated-sources/r/$f" || { mkdir -p "$(dirname "$t/generated-sources/r/$f")"; cp "$t/r-new/$f" "$t/generated-sources/r/$f"; }
done
