#!/usr/bin/env python3
"""Remakes build/left-out.txt: every file of src/main/java is tried, what does not compile is left out, until the
rest compiles. Usage: python3 build/rescan.py [ROOT] (ROOT: a checkout, default the one this script is in).

0. kotlinc over all Kotlin files at once, reading the whole Java tree for symbols, dropping each Kotlin file that
   reports an error, until a round has none: so a Kotlin file and the Java files that use it can come in together;
1. javac over all Java files at once (those Kotlin classes, and the Kotlin classes of the last build, on the class
   path), dropping each file that reports an error, until a round has none;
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


def kotlin_fixed_point(cp, work):
    """Compiles the Kotlin files that compile with the whole Java tree readable; returns their class folder."""
    m2 = os.path.expanduser('~/.m2/repository/org/jetbrains')
    kcp = glob.glob(m2 + '/kotlin/kotlin-compiler/2.0.21/*.jar') + glob.glob(m2 + '/kotlin/kotlin-stdlib/2.0.21/*.jar') \
        + glob.glob(m2 + '/kotlin/kotlin-script-runtime/2.0.21/*.jar') + glob.glob(m2 + '/intellij/deps/trove4j/*/*.jar') \
        + glob.glob(m2 + '/kotlin/kotlin-reflect/1.6.10/*.jar') + glob.glob(m2 + '/kotlinx/kotlinx-coroutines-core-jvm/1.8.1/*.jar') \
        + glob.glob(m2 + '/annotations/13.0/*.jar')
    out = os.path.join(work, 'kt-now')
    kotlin = [f for f in all_files() if f.endswith('.kt')]
    while kotlin:
        shutil.rmtree(out, ignore_errors=True)
        res = subprocess.run(['java', '-Xmx12g', '-cp', ':'.join(kcp), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                              '-nowarn', '-no-stdlib', '-no-reflect', '-jvm-target', '17',
                              '-Xjava-source-roots=' + ','.join([SRC, os.path.join(ROOT, 'stubs'),
                                                                 os.path.join(TARGET, 'generated-sources/r')]),
                              '-cp', ':'.join(p for p in cp if 'testparameterinjector' not in p), '-d', out]
                             + [os.path.join(SRC, f) for f in kotlin],
                             capture_output=True, text=True, cwd=ROOT)
        bad = {os.path.relpath(os.path.join(ROOT, m.group(1)), SRC)
               for m in re.finditer(r'^(\S+?\.kt):\d+:\d+: error:', res.stderr, re.M)}
        bad = {f for f in bad if not f.startswith('..')}
        print('kotlinc: %d files, %d fail' % (len(kotlin), len(bad)), flush=True)
        if not bad:
            return out if os.path.isdir(out) else None
        kotlin = [f for f in kotlin if f not in bad]
    return None


def javac_fixed_point(excluded, work):
    mvn('generate-sources')
    cpfile = os.path.join(work, 'cp.txt')
    mvn('dependency:build-classpath', '-Dmdep.outputFile=' + cpfile)
    cp = [p for p in open(cpfile).read().strip().split(':') if not p.endswith('.aar')]
    cp += glob.glob(os.path.join(TARGET, 'aars/*/classes.jar')) + glob.glob(os.path.join(TARGET, 'aars/*/libs/*.jar'))
    kt = os.path.join(work, 'kt')
    kotlin_classes(kt)
    cp.insert(0, kt)
    kt_now = kotlin_fixed_point(cp, work)
    if kt_now:
        cp.insert(0, kt_now)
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
