#!/usr/bin/env python3
"""Finds the first-commit files that compile with what is in the tree (dropping, round by round,
every file with an error and every file that needs one), and writes the rest into pom.xml's
compiler excludes. Usage: build/layer.py [--dry]   (run `mvn -q generate-sources` first; BUILD_DIR names another build folder)"""
import os, re, subprocess, sys, tempfile
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
B = os.environ.get("BUILD_DIR", "target")
FIRST = "0b3e6d677e033e38d241df0effaeb0343f628e17"
first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", FIRST, "src/main/java"],
                           capture_output=True, text=True).stdout.split())
first = {f for f in first if f.endswith(".java") and os.path.exists(f)}
allsrc = []
for root in ("src/main/java", "stubs/java", B + "/generated-sources/r"):
    for d, _, fs in os.walk(root):
        allsrc += [os.path.join(d, f) for f in fs if f.endswith(".java")]
added = [f for f in allsrc if f not in first]
cp = ":".join([p for p in open(B + "/classpath.txt").read().strip().split(":") if not p.endswith(".aar")]
              + [B + "/classes"])
cur = set(first)
dropped_added = set()
first_round = True
while True:
    with tempfile.TemporaryDirectory() as out:
        lst = os.path.join(out, "files")
        open(lst, "w").write("\n".join(sorted(cur) + [f for f in added if f not in dropped_added]))
        r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-implicit:none",
                            "-Xmaxerrs", "100000", "-d", os.path.join(out, "c"), "-cp", cp, "@" + lst],
                           capture_output=True, text=True)
    bad = set(re.findall(r"^(\S+\.java):\d+: error:", r.stdout + r.stderr, re.M))
    badadded = bad - cur
    if badadded and not first_round:  # added code that needs a first-commit file left out
        dropped_added |= badadded
    elif badadded:
        print("errors in added code:", *sorted(badadded), sep="\n  ")
        print(r.stderr[-4000:]); sys.exit(1)
    if not bad:
        break
    first_round = False
    cur -= bad
    print("round: dropped", len(bad), "now", len(cur))
excl = sorted(f[len("src/main/java/"):] for f in (first - cur) | {f for f in dropped_added if f.startswith("src/main/java/")})
if any(f.startswith("stubs/") for f in dropped_added):
    print("stand-ins that need left-out files:", *sorted(f for f in dropped_added if f.startswith("stubs/"))); sys.exit(1)
print("in the build:", len(cur), "of", len(first), "; left out:", len(first - cur), "first-commit and", len(dropped_added), "added files")
if "--dry" not in sys.argv:
    pom = open("pom.xml").read()
    body = "\n".join("            <exclude>%s</exclude>" % f for f in excl)
    pom = re.sub(r"(<excludes>\n)(.*?)(\n *</excludes>\n *</configuration>\n *</plugin>\n *<plugin>\n *<groupId>org.apache.maven.plugins</groupId>\n *<artifactId>maven-surefire-plugin)",
                 lambda m: m.group(1) + body + m.group(3), pom, count=1, flags=re.S)
    open("pom.xml", "w").write(pom)
