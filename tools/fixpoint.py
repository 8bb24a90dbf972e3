#!/usr/bin/env python3
"""Recompute excluded-sources.txt: leave out every file that fails to compile, until the build compiles.
usage: fixpoint.py REPO [--refresh]   (--refresh: first try every file but the curated entries)
Curated entries are those whose reason does not start with 'does not compile yet'."""
import os, re, subprocess, sys
repo = os.path.abspath(sys.argv[1]); refresh = '--refresh' in sys.argv
path = os.path.join(repo, 'excluded-sources.txt')
header, curated, auto = [], [], {}
for line in open(path, encoding='utf-8'):
    s = line.rstrip('\n')
    if not s.strip() or s.startswith('#'):
        header.append(s); continue
    p, _, why = s.partition(' ')
    why = why.strip()
    if why.startswith('does not compile yet'):
        auto[p] = why
    else:
        curated.append(s)
if refresh:
    auto = {}
src = os.path.join(repo, 'target', 'app-src') + '/'
KT = re.compile(r'(?:\[ERROR\]|e:)\s+(?:file://)?(\S+?\.(?:kt|java)):\[?(\d+)[:,](\d+)\]?\s+(.*)')
def write():
    with open(path, 'w', encoding='utf-8') as f:
        for h in header: f.write(h + '\n')
        for c in curated: f.write(c + '\n')
        for p in sorted(auto): f.write(f'{p}  {auto[p]}\n')
it = 0
while True:
    it += 1
    write()
    env = dict(os.environ, MAVEN_OPTS=os.environ.get('MAVEN_OPTS', '-Xmx3g'))
    r = subprocess.run(['mvn', '-B', '-o', '-Dkotlin.compiler.daemon=false', 'compile'], cwd=repo,
                       capture_output=True, text=True, env=env)
    out = r.stdout + r.stderr
    open('/tmp/fixpoint-last.log', 'w').write(out)
    bad, other = {}, []
    for m in KT.finditer(out):
        f, msg = m.group(1), m.group(4).strip()
        if f.startswith(src):
            rel = f[len(src):]
            bad.setdefault(rel, msg[:150])
        else:
            other.append(f'{f}:{m.group(2)} {msg}')
    print(f'[fixpoint] iteration {it}: {len(bad)} failing files, {len(other)} errors outside app-src, '
          f'{"BUILD SUCCESS" if r.returncode == 0 else "build failed"}', flush=True)
    if r.returncode == 0:
        break
    if other:
        print('\n'.join(sorted(set(other))[:40])); sys.exit(2)
    if not bad:
        print('build failed with no file errors; see /tmp/fixpoint-last.log'); sys.exit(3)
    for rel, msg in bad.items():
        auto[rel] = 'does not compile yet: ' + msg
print(f'[fixpoint] {len(curated)} curated + {len(auto)} left out')
