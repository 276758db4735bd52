#!/usr/bin/env python3
"""Rewrites the compiler's <excludes> in pom.xml: every file under src/main/java and stubs/ that is not in
the compile set (build-tools/compile-set.txt: paths relative to the source root, or a folder ending in /)."""
import os, re
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
keep = [l.strip() for l in open(os.path.join(base, "build-tools/compile-set.txt")) if l.strip() and not l.startswith("#")]
out = []
for src in (os.path.join(base, "src/main/java"), os.path.join(base, "stubs")):
  for root, _, files in os.walk(src):
    for f in files:
        p = os.path.relpath(os.path.join(root, f), src)
        if f.endswith(".java") and not any(p == k or (k.endswith("/") and p.startswith(k)) for k in keep):
            out.append(p)
pom = open(os.path.join(base, "pom.xml")).read()
body = "".join("                        <exclude>%s</exclude>\n" % p for p in sorted(out))
pom = re.sub(r"(<excludes>\n)(.*?)(\s*</excludes>)", lambda m: m.group(1) + body.rstrip("\n") + m.group(3), pom, count=1, flags=re.S)
open(os.path.join(base, "pom.xml"), "w").write(pom)
print(len(out), "excluded")
