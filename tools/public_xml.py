#!/usr/bin/env python3
"""Writes values/public.xml and values/ids.xml into OUT_DIR, pinning every resource of the committed R.java
that one of the RES_DIRS defines (and every id) to its committed number, so that aapt gives them those ids.
Usage: public_xml.py R.java OUT_DIR RES_DIR...  (run by the build before aapt)"""
import os, re, sys
import xml.etree.ElementTree as ET

r_java, out_dir, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
values_tags = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
               "string-array": "array", "integer-array": "array", "array": "array", "bool": "bool", "integer": "integer",
               "drawable": "drawable"}
defined = set()
for res in res_dirs:
    for sub in sorted(os.listdir(res)):
        kind = sub.split("-")[0]
        folder = os.path.join(res, sub)
        for name in os.listdir(folder):
            if kind != "values":
                defined.add((kind, name.split(".")[0]))
                continue
            for el in ET.parse(os.path.join(folder, name)).getroot().iter():
                if el.tag == "item" and el.get("type"):
                    defined.add((el.get("type"), el.get("name")))
                elif el.tag in values_tags and el.get("name") and not el.get("name").startswith("android:"):
                    defined.add((values_tags[el.tag], el.get("name")))

public, ids, kind = [], [], None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r"static final int (\w+) = (\d+);", line)
    if not m or kind == "styleable":
        continue
    name, value = m.group(1), int(m.group(2))
    if kind == "id":
        ids.append('  <item type="id" name="%s"/>' % name)
    elif (kind, name) not in defined:
        continue
    public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))

os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
for file, lines in (("public.xml", public), ("ids.xml", ids)):
    with open(os.path.join(out_dir, "values", file), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % "\n".join(lines))
