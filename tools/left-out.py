#!/usr/bin/env python3
"""Prints app/build-excludes.txt grouped by folder, for the README's section "Left out of the build"."""
import collections, fnmatch, os, subprocess
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
pats = [l.strip() for l in open(os.path.join(root, 'app/build-excludes.txt')) if l.strip() and not l.startswith('#')]
git = lambda *a: subprocess.run(['git', '-C', root, *a], capture_output=True, text=True).stdout.split('\n')
first_commit = git('rev-list', '--max-parents=0', 'HEAD')[0]
first = [p[len('src/main/java/'):] for p in git('ls-tree', '-r', '--name-only', first_commit, 'src/main/java') if p]
now = set(p[len('src/main/java/'):] for p in git('ls-files', 'src/main/java') if p)
# a first-commit file since moved (git mv) is counted under the path it has now
moved = dict(l.split('\t')[1:] for l in git('diff', '--cached', '-B', '-M', '--name-status', '--diff-filter=R', first_commit, '--', 'src/main/java') if l)
first = [moved.get('src/main/java/' + f, 'src/main/java/' + f)[len('src/main/java/'):] for f in first]
first = [f for f in first if f in now]
out = [f for f in first if any(f.startswith(p[:-2]) if p.endswith('/**') else f == p for p in pats)]
new = len(now) - len(first)
print(f'Of the first commit\'s {len(first)} files under src/main/java, {len(first) - len(out)} are built and '
      f'{len(out)} are left out; {new} files were added beside them.\n')
groups = collections.OrderedDict()
for p in pats:
    d, _, f = p.rpartition('/')
    groups.setdefault(d if not p.endswith('/**') else p, []).append(f)
for d, fs in groups.items():
    print(f'- `{d}`' if d.endswith('/**') else f'- `{d}/`: ' + ', '.join(fs))
