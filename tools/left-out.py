#!/usr/bin/env python3
"""Prints app/build-excludes.txt grouped by folder, for the README's section "Left out of the build"."""
import collections, os
root = os.path.join(os.path.dirname(__file__), '..')
pats = [l.strip() for l in open(os.path.join(root, 'app/build-excludes.txt')) if l.strip() and not l.startswith('#')]
src = os.path.join(root, 'src/main/java')
total = sum(len(fs) for _, _, fs in os.walk(src))
out = sum(len(fs) for p in pats if p.endswith('/**') for _, _, fs in os.walk(os.path.join(src, p[:-3])))
out += sum(1 for p in pats if not p.endswith('/**'))
print(f'{total - out} of {total} files under src/main/java are built; {out} are left out.\n')
groups = collections.OrderedDict()
for p in pats:
    d, _, f = p.rpartition('/')
    groups.setdefault(d if not p.endswith('/**') else p, []).append(f)
for d, fs in groups.items():
    print(f'- `{d}`' if d.endswith('/**') else f'- `{d}/`: ' + ', '.join(fs))
