#!/usr/bin/env python3
"""Remakes build/left-out.txt: every file of src/main/java is tried, what does not compile is left out, until the
rest compiles. Usage: python3 build/rescan.py [ROOT] (ROOT: a checkout, default the one this script is in).

1. javac over all Java files at once (Kotlin classes of the last build on the class path), dropping each file that
   reports an error, until a round has none;
2. the Maven build itself (Java and Kotlin together), dropping each file that it reports, until it passes;
3. the list is written with whole folders folded into dir/** ('$' written as '?', which Ant would expand).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import tempfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), '..'))
SRC = os.path.join(ROOT, 'src/main/java')
TARGET = os.path.join(ROOT, 'target')
ALWAYS_OUT = {'androidx/savedstate/R$id.java'}  # aapt makes androidx.savedstate.R from the AAR


def mvn(*args):
    return subprocess.run(['mvn', '-B', '-q'] + list(args), cwd=ROOT, capture_output=True, text=True)


def all_files():
    return sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs)


def write_list(excluded):
    files = all_files()
    total, out = {}, {}
    for f in files:
        parts = f.split('/')
        for i in range(1, len(parts)):
            d = '/'.join(parts[:i])
            total[d] = total.get(d, 0) + 1
            out[d] = out.get(d, 0) + (f in excluded)
    lines = set()
    for f in excluded:
        parts = f.split('/')
        folded = next(('/'.join(parts[:i]) + '/**' for i in range(1, len(parts))
                       if total.get('/'.join(parts[:i])) == out.get('/'.join(parts[:i]))), f)
        lines.add(folded)
    with open(os.path.join(ROOT, 'build/left-out.txt'), 'w') as fh:
        fh.write(''.join(l.replace('$', '?') + '\n' for l in sorted(lines)))


def kotlin_classes(into):
    """Copies the project's Kotlin classes of the last build (they carry kotlin.Metadata) for javac's class path."""
    classes = os.path.join(TARGET, 'classes')
    for d, _, fs in os.walk(classes):
        rel = os.path.relpath(d, classes)
        if rel.split('/')[0] in ('androidx', 'kotlin', 'kotlinx'):
            continue
        for f in fs:
            p = os.path.join(d, f)
            if f.endswith('.class') and b'Lkotlin/Metadata;' in open(p, 'rb').read():
                os.makedirs(os.path.join(into, rel), exist_ok=True)
                shutil.copy(p, os.path.join(into, rel, f))


def javac_fixed_point(excluded, work):
    mvn('generate-sources')
    cpfile = os.path.join(work, 'cp.txt')
    mvn('dependency:build-classpath', '-Dmdep.outputFile=' + cpfile)
    cp = [p for p in open(cpfile).read().strip().split(':') if not p.endswith('.aar')]
    cp += glob.glob(os.path.join(TARGET, 'aars/*/classes.jar')) + glob.glob(os.path.join(TARGET, 'aars/*/libs/*.jar'))
    kt = os.path.join(work, 'kt')
    kotlin_classes(kt)
    cp.insert(0, kt)
    r_files = glob.glob(os.path.join(TARGET, 'generated-sources/r/**/*.java'), recursive=True)
    r_files += glob.glob(os.path.join(ROOT, 'stubs/**/*.java'), recursive=True)  # the stand-ins, always built
    java = [f for f in all_files() if f.endswith('.java')]
    while True:
        files = [os.path.join(SRC, f) for f in java if f not in excluded]
        with open(os.path.join(work, 'files.txt'), 'w') as fh:
            fh.write('\n'.join(files + r_files) + '\n')
        res = subprocess.run(['javac', '-J-Xmx12g', '-proc:none', '-nowarn', '-XDshould-stop.ifError=FLOW',
                              '-Xmaxerrs', '10000000', '--release', '17', '-encoding', 'UTF-8',
                              '-d', os.path.join(work, 'out'), '-cp', ':'.join(cp), '@' + os.path.join(work, 'files.txt')],
                             capture_output=True, text=True)
        bad = {os.path.relpath(m.group(1), SRC) for m in re.finditer(r'^(/\S+?\.java):\d+: error:', res.stderr, re.M)
               if m.group(1).startswith(SRC + '/')}
        print('javac: %d files, %d fail' % (len(files), len(bad)), flush=True)
        if not bad:
            return
        excluded |= bad


def maven_fixed_point(excluded):
    pattern = re.compile(r'(?:file://)?' + re.escape(os.path.join(TARGET, 'build-src')) + r'/(\S+?\.(?:kt|java))')
    while True:
        write_list(excluded)
        shutil.rmtree(os.path.join(TARGET, 'classes'), ignore_errors=True)
        shutil.rmtree(os.path.join(TARGET, 'build-src'), ignore_errors=True)
        res = mvn('compile')
        bad = set(pattern.findall(res.stdout + res.stderr))
        print('maven: rc %d, %d fail' % (res.returncode, len(bad)), flush=True)
        if res.returncode == 0:
            return
        if not bad:
            sys.exit(res.stdout[-3000:] + res.stderr[-3000:])
        excluded |= bad


def main():
    excluded = set(ALWAYS_OUT) | {f for f in all_files() if f.endswith('.kt')}
    with tempfile.TemporaryDirectory() as work:
        javac_fixed_point(excluded, work)
    excluded = {f for f in excluded if not f.endswith('.kt')}
    maven_fixed_point(excluded)
    print('built: %d of %d files' % (len(all_files()) - len(excluded), len(all_files())))


if __name__ == '__main__':
    main()
