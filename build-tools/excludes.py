#!/usr/bin/env python3
"""Writes the files listed in build-tools/left-out.txt (paths relative to the source root) into the
compiler's <excludes> in pom.xml."""
import os, re
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out = [l.strip() for l in open(os.path.join(base, "build-tools/left-out.txt")) if l.strip() and not l.startswith("#")]
pom = open(os.path.join(base, "pom.xml")).read()
body = "".join("                        <exclude>%s</exclude>\n" % p for p in sorted(out))
pom = re.sub(r"(<excludes>\n)(.*?)(\s*</excludes>)", lambda m: m.group(1) + body.rstrip("\n") + m.group(3), pom, count=1, flags=re.S)
open(os.path.join(base, "pom.xml"), "w").write(pom)
print(len(out), "excluded")
