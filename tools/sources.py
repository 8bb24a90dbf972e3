#!/usr/bin/env python3
"""Copies src/main/java into the compiled source folder, less what excluded-sources.txt leaves out.

usage: sources.py BASEDIR OUTDIR
excluded-sources.txt holds one path (a file or a folder, relative to src/main/java) a line, then its reason.
It also deletes the app's own classes of the last build from target/classes (the AARs' classes that aar-prep
unpacked there stay), so that a file left out can't be compiled against its stale class.
"""
import os, shutil, sys

basedir, outdir = sys.argv[1], sys.argv[2]
src = os.path.join(basedir, "src", "main", "java")
excluded = set()
for line in open(os.path.join(basedir, "excluded-sources.txt"), encoding="utf-8"):
    line = line.strip()
    if line and not line.startswith("#"):
        excluded.add(line.split()[0].rstrip("/"))


def left_out(rel):
    parts = rel.split("/")
    return any("/".join(parts[:i]) in excluded for i in range(1, len(parts) + 1))


wanted = set()
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src).replace(os.sep, "/")
        if f.endswith((".kt", ".java")) and not left_out(rel):
            wanted.add(rel)
            dst = os.path.join(outdir, rel)
            s = os.path.join(src, rel)
            if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(s):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(s, dst)
for root, _, files in os.walk(outdir):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), outdir).replace(os.sep, "/")
        if rel not in wanted:
            os.remove(os.path.join(root, f))
classes = os.path.join(os.path.dirname(outdir), "classes")
record = os.path.join(os.path.dirname(outdir), "android", "extracted.txt")
if os.path.exists(record):
    library = set(open(record).read().split("\n"))
    for root, _, files in os.walk(classes):
        for f in files:
            if f.endswith(".class") and os.path.join(root, f) not in library:
                os.remove(os.path.join(root, f))
print(f"[sources] {len(wanted)} files of src/main/java compiled, {len(excluded)} entries left out")
