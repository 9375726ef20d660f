#!/usr/bin/env python3
"""Packs src/main/res with Debian's aapt into target/resources.ap_, at the ids the R classes give.

The R classes put anim at type 0x01 and attr at type 0x03, but aapt (version 1) insists that attr
is the first type. So res/values/public.xml pins attr at 0x01 and anim at 0x03, and this script
swaps the two type ids in the packed table and in every compiled XML file after aapt has run.
"""
import os, struct, subprocess, sys, zipfile

FROM, TO = 0x01, 0x03
REFERENCE_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(ref):
    if ref >> 24 == 0x7F and (ref >> 16) & 0xFF in (FROM, TO):
        return (ref & 0xFF00FFFF) | ((TO if (ref >> 16) & 0xFF == FROM else FROM) << 16)
    return ref


def swap_u32(buf, pos):
    struct.pack_into("<I", buf, pos, swap_id(struct.unpack_from("<I", buf, pos)[0]))


def swap_value(buf, pos):
    """A Res_value at pos: size u16, res0 u8, dataType u8, data u32."""
    if buf[pos + 3] in REFERENCE_TYPES:
        swap_u32(buf, pos + 4)


def chunks(buf, start, end):
    while start < end:
        kind, header, size = struct.unpack_from("<HHI", buf, start)
        yield kind, header, start
        start += size


def fix_type(buf, pos, header):
    buf[pos + 8] = {FROM: TO, TO: FROM}.get(buf[pos + 8], buf[pos + 8])
    count, entries_start = struct.unpack_from("<II", buf, pos + 12)
    for i in range(count):
        offset = struct.unpack_from("<I", buf, pos + header + 4 * i)[0]
        if offset == 0xFFFFFFFF:
            continue
        entry = pos + entries_start + offset
        size, flags = struct.unpack_from("<HH", buf, entry)
        if flags & 0x0001:  # a bag: parent, count, then (name, value) pairs
            swap_u32(buf, entry + 8)
            for k in range(struct.unpack_from("<I", buf, entry + 12)[0]):
                item = entry + size + 12 * k
                swap_u32(buf, item)
                swap_value(buf, item + 4)
        else:
            swap_value(buf, entry + size)


def fix_table(data):
    buf = bytearray(data)
    _, header, size = struct.unpack_from("<HHI", buf, 0)
    for kind, sub_header, pos in chunks(buf, header, size):
        if kind != 0x0200:
            continue
        type_strings = pos + struct.unpack_from("<I", buf, pos + 268)[0]
        # Type names are indexed by id - 1: swapping two offsets swaps the names.
        offsets = type_strings + struct.unpack_from("<H", buf, type_strings + 2)[0]
        a, b = offsets + 4 * (FROM - 1), offsets + 4 * (TO - 1)
        buf[a:a + 4], buf[b:b + 4] = buf[b:b + 4], buf[a:a + 4]
        package_end = pos + struct.unpack_from("<I", buf, pos + 4)[0]
        for inner, inner_header, at in chunks(buf, pos + sub_header, package_end):
            if inner == 0x0202:  # type spec
                buf[at + 8] = {FROM: TO, TO: FROM}.get(buf[at + 8], buf[at + 8])
            elif inner == 0x0201:
                fix_type(buf, at, inner_header)
    return bytes(buf)


def fix_xml(data):
    buf = bytearray(data)
    if len(buf) < 8 or struct.unpack_from("<H", buf, 0)[0] != 0x0003:
        return data
    _, header, size = struct.unpack_from("<HHI", buf, 0)
    for kind, sub_header, pos in chunks(buf, header, size):
        if kind == 0x0180:  # the resource ids of the attribute names
            for at in range(pos + sub_header, pos + struct.unpack_from("<I", buf, pos + 4)[0], 4):
                swap_u32(buf, at)
        elif kind == 0x0102:  # start element
            ext = pos + sub_header
            start, attr_size, count = struct.unpack_from("<HHH", buf, ext + 8)
            for k in range(count):
                swap_value(buf, ext + start + attr_size * k + 12)
        elif kind == 0x0104:  # text
            swap_value(buf, pos + sub_header + 4)
    return bytes(buf)


def main():
    os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
    os.makedirs("target", exist_ok=True)
    packed = "target/resources.ap_"
    subprocess.run(["aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-A", "src/main/assets",
                    "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", packed + ".aapt"], check=True)
    with zipfile.ZipFile(packed + ".aapt") as source, zipfile.ZipFile(packed, "w") as out:
        for info in source.infolist():
            data = source.read(info)
            if info.filename == "resources.arsc":
                data = fix_table(data)
            elif info.filename.endswith(".xml"):
                data = fix_xml(data)
            out.writestr(info, data)
    os.remove(packed + ".aapt")


if __name__ == "__main__":
    sys.exit(main())
