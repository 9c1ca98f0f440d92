#!/usr/bin/env bash
# Writes target/gaps/excluded.txt (from ../shared/tools/buildable.sh) into the pom's compiler <excludes>.
set -eu
cd "$(git rev-parse --show-toplevel)"
list=target/gaps/excluded.txt
python3 - "$list" <<'PY'
import re, sys
files = [l.strip() for l in open(sys.argv[1]) if l.strip().startswith('src/main/java/')]
lines = ''.join('            <exclude>%s</exclude>\n' % f[len('src/main/java/'):] for f in sorted(files))
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('excludes:', len(files))
PY
