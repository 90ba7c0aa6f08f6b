#!/usr/bin/env python3
"""Largest compiling set of one area's Java files; rewrites src/build/left-out/AREA.txt.
Usage (in the project root, after a successful `mvn -B -q -o compile`): python3 src/build/iter.py AREA [--dry] [--first]
--dry: rewrite no list; --first: stop after the first pass (its errors in target/iter-errors.txt).
AREA: app, sdk-ad-core-view, sdk-five, sdk-chartboost, sdk-ironsource, or all (every area at once)."""
import os, re, subprocess, sys, shutil

AREAS = {
    'sdk-ad-core-view': ['ad/core/'],
    'sdk-five': ['ad/impression/', 'ad/playback/', 'ad/view/', 'com/elvovia/', 'app/ad/', 'app/ads/creative/',
                 'app/ads/omsdk/', 'app/ads/response/', 'app/ads/state/', 'app/image/', 'app/cache/', 'app/media/',
                 'app/movie/', 'app/playback/', 'i/'],
    'sdk-chartboost': ['ad/internal/', 'app/consent/', 'consent/'],
    'sdk-ironsource': ['ads/banner/', 'ads/gma/', 'ads/marker/', 'ads/unity/', 'ads/waterfall/', 'ads/webview/', 'sdk/',
                       'com/ironsource/', 'app/banner/', 'app/ads/events/', 'net/belvevo/sdk/'],
}
OWN_TOP = None  # filled below: top-level class dirs of the project's own sources

def area_of(rel):
    for a, prefs in AREAS.items():
        if any(rel.startswith(p) for p in prefs):
            return a
    return 'app'

def read_list(path):
    out = []
    for l in open(path):
        l = re.sub(r'#.*', '', l).rstrip()
        if l.strip():
            out.append(l.strip())
    return out

def listed(rel, pats):
    return any(rel.startswith(p) for p in pats)

def main():
    area = sys.argv[1]
    dry = '--dry' in sys.argv
    in_area = (lambda f: True) if area == 'all' else (lambda f: area_of(f) == area)
    root = 'src/main/java'
    allf = []
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                allf.append(os.path.relpath(os.path.join(d, f), root))
    lists = {}
    for fn in os.listdir('src/build/left-out'):
        if fn.endswith('.txt'):
            lists[fn[:-4]] = read_list(os.path.join('src/build/left-out', fn))
    others = [p for a, ps in lists.items() if a != area and area != 'all' for p in ps]
    mine = [p for a, ps in lists.items() if a == area or area == 'all' for p in ps]
    fixed_in = [f for f in allf if f.endswith('.java') and not in_area(f) and not listed(f, others)]
    cand = set(f for f in allf if f.endswith('.java') and in_area(f))
    kt_out = [f for f in allf if f.endswith('.kt') and in_area(f) and listed(f, mine)]
    stubs = []
    for d, _, fs in os.walk('stubs/java'):
        for f in fs:
            if f.endswith('.java'):
                stubs.append(os.path.join(d, f))
    # class path: jars + target/classes less the project's own Java-compiled classes (Kotlin ones stay)
    cp = open('target/jar-classpath.txt').read().strip() if os.path.exists('target/jar-classpath.txt') else None
    if cp is None:
        subprocess.run(['mvn', '-B', '-q', '-o', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                        '-Dmdep.outputFile=target/jar-classpath.txt'], check=True)
        cp = open('target/jar-classpath.txt').read().strip()
    tops = sorted(set(f.split('/')[0] if f.split('/')[0] not in ('com', 'net') else '/'.join(f.split('/')[:2])
                      for f in allf))
    libdir = 'target/iter-libclasses'
    shutil.rmtree(libdir, ignore_errors=True)
    shutil.copytree('target/classes', libdir, symlinks=True)
    for t in tops:
        p = os.path.join(libdir, t)
        if not os.path.isdir(p):
            continue
        for d, _, fs in os.walk(p):
            for f in fs:
                if f.endswith('.class'):
                    fp = os.path.join(d, f)
                    data = open(fp, 'rb').read()
                    # keep only Kotlin classes whose .kt source is staged now (no stale ones)
                    rel = os.path.relpath(d, libdir)
                    kts = [k for k in os.listdir(os.path.join('target/sources', rel))
                           if k.endswith('.kt')] if os.path.isdir(os.path.join('target/sources', rel)) else []
                    if b'kotlin/Metadata' not in data or not any(k.encode() in data for k in kts):
                        os.remove(fp)
    cp = cp + ':' + libdir
    rfiles = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs]
    base = [os.path.join(root, f) for f in fixed_in] + stubs + rfiles
    inc = set(cand)
    errs = ''
    out = 'target/iter-out'
    for it in range(60):
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        with open('target/iter-args', 'w') as fh:
            fh.write('\n'.join(base + [os.path.join(root, f) for f in sorted(inc)]))
        r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '100000',
                            '-d', out, '-cp', cp, '@target/iter-args'], capture_output=True, text=True)
        bad = set()
        fixed_bad = set()
        for line in r.stderr.splitlines():
            m = re.match(r'^(\S+\.java):\d+: error', line)
            if m:
                rel = os.path.relpath(m.group(1), root) if m.group(1).startswith(root) else None
                if rel in inc:
                    bad.add(rel)
                else:
                    fixed_bad.add(m.group(1))
        if it == 0:
            errs = r.stderr
            if '--first' in sys.argv:
                open('target/iter-errors.txt', 'w').write(errs)
                print('first pass only: errors in target/iter-errors.txt')
                return
        print(f'pass {it}: {len(inc)} of {len(cand)} files of {area}; {len(bad)} with errors', flush=True)
        if fixed_bad:
            print('errors in files outside the area (fix or leave them out first):', *sorted(fixed_bad)[:20], sep='\n  ')
            break
        if not bad:
            if r.returncode != 0:
                print(r.stderr[-3000:])
            break
        inc -= bad
    open('target/iter-errors.txt', 'w').write(errs)
    excluded = sorted(cand - inc) + kt_out
    print(f'{len(inc)} of {len(cand)} Java files of {area} compile (first-pass errors in target/iter-errors.txt)')
    for a in (list(AREAS) + ['app'] if area == 'all' else [area]):
        write_list(a, root, allf, set(excluded), dry)

def write_list(area, root, allf, ex, dry):
    area_files = sorted(f for f in allf if area_of(f) == area)
    lines = []
    def walk(rel):
        full = os.path.join(root, rel) if rel else root
        for name in sorted(os.listdir(full)):
            r2 = os.path.join(rel, name) if rel else name
            if os.path.isdir(os.path.join(root, r2)):
                fs = [f for f in area_files if f.startswith(r2 + '/')]
                if not fs:
                    continue
                if all(f in ex for f in fs) and all(area_of(f) == area for f in allf if f.startswith(r2 + '/')):
                    lines.append(r2 + '/')
                else:
                    walk(r2)
            elif r2 in ex and area_of(r2) == area:
                lines.append(r2)
    walk('')
    print(f'{area}: {len(lines)} lines left out')
    if not dry:
        path = f'src/build/left-out/{area}.txt'
        head = [l for l in open(path) if l.startswith('#')][:1] if os.path.exists(path) else []
        with open(path, 'w') as fh:
            fh.writelines(head)
            fh.write('\n'.join(lines) + ('\n' if lines else ''))

main()
