#!/usr/bin/env bash
# Writes target/gaps/excluded.txt (from ../shared/tools/buildable.sh) into the pom's compiler <excludes>.
set -eu
cd "$(git rev-parse --show-toplevel)"
list=target/gaps/excluded.txt
python3 - "$list" <<'PY'
import re, sys
roots = ('src/main/java/', 'stubs/java/')
files = sorted(l.strip()[len(r):] for l in open(sys.argv[1]) for r in roots if l.strip().startswith(r))
lines = ''.join('            <exclude>%s</exclude>\n' % f for f in files)
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('excludes:', len(files))
PY
