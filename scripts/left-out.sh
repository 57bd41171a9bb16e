#!/usr/bin/env bash
# Prints, by folder, how many first-commit files pom.xml still leaves out of the build.
cd "$(dirname "$0")/.."
sed -n '/excluded:begin/,/excluded:end/s|.*<exclude>\(.*\)</exclude>.*|\1|p' pom.xml | xargs -rn1 dirname | sort | uniq -c |
  awk '{printf "| %s | %d |\n", $2, $1}'
