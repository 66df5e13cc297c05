#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin) in generate-sources, from the project's root.

1. Unpacks the classes of every AAR that maven-dependency-plugin copied to target/aar into
   target/classes, and compiles each AAR's res/ with aapt2.
2. Writes target/stable-ids.txt from the hand-written R.java, so aapt2 keeps its numbers.
3. Links src/main/res (package id 0x3c), the AARs' resources and src/main/assets into
   target/resources.ap_, which Robolectric reads, and writes the AARs' R classes to
   target/generated-sources/r (the project's own R stays the hand-written one).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

T = "target"
R_JAVA = "src/main/java/cn/braletor/ott/lib/base/R.java"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def run(*cmd):
    subprocess.run(cmd, check=True)


def unpack_aars():
    overlays, packages = [], []
    os.makedirs(f"{T}/classes", exist_ok=True)
    for aar in sorted(glob.glob(f"{T}/aar/*.aar")):
        name = os.path.basename(aar)[:-4]
        out = f"{T}/aar-x/{name}"
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        if os.path.exists(f"{out}/classes.jar"):
            with zipfile.ZipFile(f"{out}/classes.jar") as z:
                z.extractall(f"{T}/classes", [n for n in z.namelist() if n.endswith(".class")])
        res = f"{out}/res"
        if os.path.isdir(res) and os.listdir(res):
            run("aapt2", "compile", "--dir", res, "-o", f"{T}/aar-x/{name}.zip")
            overlays.append(f"{T}/aar-x/{name}.zip")
            manifest = open(f"{out}/AndroidManifest.xml", encoding="utf-8").read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return overlays, packages


def stable_ids():
    lines, kind = [], None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
        if m and kind != "styleable":
            lines.append(f"cn.braletor.ott.lib.base:{kind}/{m.group(1)} = {m.group(2)}")
    with open(f"{T}/stable-ids.txt", "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    overlays, packages = unpack_aars()
    stable_ids()
    run("aapt2", "compile", "--dir", "src/main/res", "-o", f"{T}/res.zip")
    gen = f"{T}/generated-sources/r"
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt2", "link", "-o", f"{T}/resources.ap_", "--manifest", "src/main/AndroidManifest.xml",
           "-I", FRAMEWORK, "--package-id", "0x3c", "--allow-reserved-package-id", "--auto-add-overlay",
           "--stable-ids", f"{T}/stable-ids.txt"]
    cmd += overlays + ["-R", f"{T}/res.zip"]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    if packages:
        cmd += ["--java", gen, "--custom-package", packages[0]]
        if packages[1:]:
            cmd += ["--extra-packages", ":".join(packages[1:])]
    run(*cmd)


if __name__ == "__main__":
    sys.exit(main())
