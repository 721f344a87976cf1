#!/usr/bin/env python3
"""Writes the level data and placeholder art under src/main/assets/.

Usage: python3 tools/mkdata.py [assets-dir]   (default: src/main/assets next to this script)

  map.bin      three 15x25 maps @32 px (data.md 2.1; MLG records as in ContractionMLG)
  anim.bin     s16 A, s32 x (A+1) offsets, A Animation records (data.md 2.3),
               s16 M, s32 x (M+1) offsets, M ContractionMLG records; offsets are relative to
               the first byte after their table, an empty slot (offset[i+1] == offset[i]) is null
  map/tiles.png, anim/<kind>.png, run/bghero.png, ui/*.png
Art is solid rectangles; the few glyph images use ImageMagick (/usr/bin/convert).
"""
import os
import struct
import subprocess
import sys
import zlib

OUT = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets')
CONVERT = '/usr/bin/convert'


def out(name):
    path = os.path.join(OUT, name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    return path


def rgb(h):
    return ((h >> 16) & 255, (h >> 8) & 255, h & 255)


# ---- PNG: palette image, index 0 transparent, filled with solid rectangles ----------------
def png(name, w, h, rects):
    """rects: (x, y, w, h, 0xRRGGBB), later ones on top."""
    cols = [None]
    pix = [bytearray(w) for _ in range(h)]
    for x, y, rw, rh, c in rects:
        if c not in cols:
            cols.append(c)
        for row in pix[y:y + rh]:
            row[x:x + rw] = bytes([cols.index(c)]) * rw
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    plte = b''.join(bytes(rgb(c)) for c in [0] + cols[1:])
    data = zlib.compress(b''.join(b'\0' + bytes(r) for r in pix), 9)
    with open(out(name), 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 3, 0, 0, 0))
                + chunk(b'PLTE', plte) + chunk(b'tRNS', b'\0') + chunk(b'IDAT', data) + chunk(b'IEND', b''))


def sheet(name, modules):
    """modules: (w, h, colour[, border colour]) packed left to right; returns the MLG record."""
    x, rects, boxes = 0, [], []
    for m in modules:
        w, h, c = m[:3]
        if len(m) > 3:
            rects += [(x, 0, w, h, m[3]), (x + 2, 2, w - 4, h - 4, c)]
        else:
            rects.append((x, 0, w, h, c))
        boxes.append((x, 0, w, h))
        x += w
    png(name + '.png', x, max(m[1] for m in modules), rects)
    return mlg_record(name, boxes)


def mlg_record(image, boxes):
    b = struct.pack('>H', len(image)) + image.encode() + struct.pack('>h', len(boxes))
    return b + b''.join(struct.pack('>4h', *r) for r in boxes) + b'\0'   # no palettes


def table(records, count_fmt):
    """count, offsets (relative to the end of the table), records; None = empty slot."""
    offs, pos = [], 0
    for r in records:
        offs.append(pos)
        pos += len(r or b'')
    offs.append(pos)
    return (struct.pack(count_fmt, len(records)) + b''.join(struct.pack('>i', o) for o in offs)
            + b''.join(r or b'' for r in records))


# ---- glyph images (ImageMagick) -------------------------------------------------------------
def glyphs(name, texts, w, h, fill, pt, bgs=None):
    args = [CONVERT]
    for i, t in enumerate(texts):
        bg = ('xc:#%06x' % bgs[i]) if bgs else 'xc:none'
        args += ['(', '-size', '%dx%d' % (w, h), bg, '-font', 'DejaVu-Sans-Bold', '-pointsize', str(pt),
                 '-gravity', 'center', '-stroke', '#000000', '-strokewidth', '2', '-annotate', '+0+0', t,
                 '-stroke', 'none', '-fill', fill, '-annotate', '+0+0', t, ')']
    subprocess.run(args + ['+append', '+repage', '-depth', '8', '-define', 'png:exclude-chunks=date,time', 'PNG8:' + out(name)], check=True)


# ---- map.bin --------------------------------------------------------------------------------
GRASS, ROAD, PAD = 0, 1, 2        # ground item ids
W, H, CELL = 15, 25, 32


def map_record(road_cols, pads):
    ground = bytearray([GRASS]) * (W * H)
    for c in road_cols:
        for r in range(23):
            ground[r * W + c] = ROAD
    for x, y in pads:
        ground[(y // CELL) * W + x // CELL] = PAD
    return (struct.pack('>hhbbbb', W, H, CELL, CELL, 0, 0) + bytes(ground)
            + b'\xff' * (W * H) + b'\0' * (W * H))     # build -1, phy 0


def make_map():
    tiles = sheet('map/tiles', [(32, 32, 0x4c9a3c), (32, 32, 0xc8aa78), (32, 32, 0xa0a0a0, 0x505050)])
    maps = [map_record([7], [(144, 400), (336, 400)]), map_record([4, 10], [(240, 300), (240, 500)]),
            map_record([6, 7], [(144, 400), (336, 400)])]
    item_group = (struct.pack('>bh', 1, 0) + struct.pack('>h3h', 3, 0, 1, 2)     # mlg 0; its module list
                  + bytes([3, 0, 0, 0, 1, 0, 2]) + bytes([3, 0, 0, 1, 0, 2, 0]))  # modules, items (module, flip)
    build_group = struct.pack('>bhhh', 1, 0, 1, 0) + bytes([1, 0, 0, 0])      # 1 module (0,0), 0 buildings
    data = (table([], '>b') + table(maps, '>b') + table([item_group], '>B') + table([build_group], '>b')
            + table([tiles], '>b')[1:])                                        # section E: no count byte
    open(out('map.bin'), 'wb').write(data)


# ---- animations -----------------------------------------------------------------------------
HERO, ENEMY, TOWER, BASE, EFFECT, ICON, MISC = range(7)      # animation MLG pool order
KEY = 0x1000                                           # keyInfo reserve bit 1: attack/fire step
ZERO = (0, 0, 0, 0)


class Anim:
    """One Animation record. Box 0 = zero box, box 1 = the record's real box (frames may add attack boxes)."""

    def __init__(self, col=ZERO, att=ZERO):
        self.mods, self.frames, self.acts, self.col, self.atts = [], [], [], col, [ZERO, att]

    def frame(self, boxes, *sprites, att=None):
        """boxes: 'c' collide box 1, 'a' attack box 1 (or att: an attack box of its own);
        sprite: ((mlg, module), dx, dy)."""
        spr = []
        for mod, dx, dy in sprites:
            if mod not in self.mods:
                self.mods.append(mod)
            spr.append((self.mods.index(mod) << 18) | ((dx & 0x1ff) << 9) | (dy & 0x1ff))
        if att and att not in self.atts:
            self.atts.append(att)
        self.frames.append(('c' in boxes, self.atts.index(att) if att else int('a' in boxes), spr))
        return len(self.frames) - 1

    def act(self, *steps):
        """step: (frame, ticks[, keyInfo])"""
        self.acts.append([(f | (d << 10), k[0] if k else 0) for f, d, *k in steps])

    def bytes(self):
        mlgs = sorted({m for m, _ in self.mods})
        b = struct.pack('>h', len(mlgs)) + b''.join(struct.pack('>h', m) for m in mlgs)
        for m in mlgs:
            ids = [o for g, o in self.mods if g == m]
            b += struct.pack('>h%dh' % len(ids), len(ids), *ids)
        b += b'\0' * len(mlgs)                                              # no suit mappings
        b += struct.pack('>h%di' % len(self.mods), len(self.mods), *[(g << 16) | o for g, o in self.mods])
        fr = self.frames
        b += struct.pack('>h', len(fr)) + bytes(v for c, a, _ in fr for v in (int(c), a))
        b += bytes(len(s) for _, _, s in fr)
        starts = [sum(len(s) for _, _, s in fr[:i]) for i in range(len(fr) + 1)]
        sprites = [v for _, _, s in fr for v in s]
        b += struct.pack('>%dh' % len(starts), *starts) + struct.pack('>h%di' % len(sprites), len(sprites), *sprites)
        steps, offs = [], []                       # identical step lists are shared
        for a in self.acts:
            for i in range(len(steps) - len(a) + 1):
                if steps[i:i + len(a)] == a:
                    break
            else:
                i = len(steps)
                steps += a
            offs.append(2 * i)
        b += struct.pack('>h', len(self.acts)) + b'\0' * len(self.acts) + bytes(len(a) for a in self.acts)
        b += struct.pack('>%dh' % (len(offs) + 1), *offs, 2 * len(steps))
        b += struct.pack('>h', len(steps)) + b''.join(struct.pack('>hh', f, k) for f, k in steps)
        b += struct.pack('>hh8h', 2, len(self.atts), *ZERO, *self.col)
        return b + b''.join(struct.pack('>4h', *x) for x in self.atts) + struct.pack('>h', 0)


def hero(t):
    """Hero type t: 28 actions; hero sheet modules 3t.. = body 32x48, barrel 6x16, bullet 8x8."""
    a = Anim(col=(-16, -48, 16, 0), att=(-12, -12, 12, 12))
    body, barrel, bullet = (HERO, 3 * t), (HERO, 3 * t + 1), (HERO, 3 * t + 2)
    stand = a.frame('c', (body, -16, -48))
    aim = a.frame('c', (body, -16, -48), (barrel, -3, -62))
    fire = a.frame('c', (body, -16, -48), (barrel, -3, -62), ((EFFECT, 0), -4, -72))
    shot = a.frame('a', (bullet, -4, -4))
    up = [a.frame('', ((EFFECT, 6), -20, y)) for y in (-12, -28, -44, -60)]
    a.act((stand, 4))                                             # 0 stand
    for ticks in (8, 7, 6, 6, 5, 4):                              # 1..6 attack, hero level 0..5
        a.act((fire, 2, KEY), (aim, ticks - 2))
    a.act((shot, 4))                                              # 7 bullet
    for _ in range(8, 27):
        a.act((stand, 4))                                         # 8..26 unused
    a.act(*[(f, 3) for f in up])                                  # 27 level-up
    return a


def enemy(m, w, h, sheet=ENEMY, blast=None):
    """Enemy: 6 actions; sheet modules m.. = body w x h, hurt (same size), dead (w x 12).
    blast: the dead action's key step hurts the heroes in this attack box (XBoss1)."""
    a = Anim(col=(-w // 2 - 2, -h - 8, w // 2 + 2, 0))
    body, hurt, dead = (sheet, m), (sheet, m + 1), (sheet, m + 2)
    run0 = a.frame('c', (body, -w // 2, -h))
    run1 = a.frame('c', (body, -w // 2, -h - 2))
    hit = a.frame('c', (body, -w // 2, -h + 2), ((ENEMY, 6), -6, 2))
    ouch = a.frame('c', (hurt, -w // 2, -h))
    corpse = a.frame('', (dead, -w // 2, -12))
    a.act((run0, 4), (run1, 4))                                   # 0 run_left
    a.act((run0, 4), (run1, 4))                                   # 1 run_down
    a.act((run0, 6), (hit, 4, KEY), (run0, 6))                    # 2 attack
    a.act((ouch, 2), (run0, 2))                                   # 3 hurt (left/right)
    a.act((ouch, 2), (run0, 2))                                   # 4 hurt (up/down)
    if blast:
        boom = a.frame('', ((MISC, 7), -100, -70), att=blast)
        a.act((ouch, 3), (boom, 4, KEY), (corpse, 6))             # 5 dead, with a blast
    else:
        a.act((ouch, 3), (corpse, 6), (corpse, 6))                # 5 dead
    return a


def plane():
    """XPlane: the enemy actions, 6 its bomb."""
    a = enemy(0, 40, 28, MISC)
    a.act((a.frame('', ((MISC, 3), -3, -5), att=(-6, -8, 6, 8)), 4))
    return a


def enemy2():
    """XEnemy2, 24 actions: 0..2 stand, 3..5 walk, 6..11 attack, 12..14 defence, 15..20 hurt, 21..23 dead."""
    a = Anim(col=(-17, -48, 17, 0))
    body, hurt, dead = (MISC, 8), (MISC, 9), (MISC, 10)
    stand, step = a.frame('c', (body, -15, -40)), a.frame('c', (body, -15, -42))
    hit = a.frame('c', (body, -15, -38), ((ENEMY, 6), -6, -10), att=(-30, -50, 30, 10))
    ouch, corpse = a.frame('c', (hurt, -15, -40)), a.frame('', (dead, -15, -12))
    for steps in [[(stand, 4)]] * 3 + [[(stand, 4), (step, 4)]] * 3 + [[(stand, 4), (hit, 4, KEY), (stand, 4)]] * 6 \
            + [[(ouch, 4)]] * 3 + [[(ouch, 2), (stand, 2)]] * 6 + [[(ouch, 3), (corpse, 6)]] * 3:
        a.act(*steps)
    return a


def turret():
    """XTower, 12 actions: 0..2 stand by damage, 3..4 break, 5..7 attack (muzzle = attack box), 8..10 hurt, 11 die."""
    a = Anim(col=(-20, -44, 20, 0))
    looks = [a.frame('c', ((MISC, 11 + i), -20, -44)) for i in range(3)]
    fire = [a.frame('c', ((MISC, 11 + i), -20, -44), ((MISC, 14), -5, -54), att=(-4, -50, 4, -42)) for i in range(3)]
    for i in range(3):
        a.act((looks[i], 4))
    a.act((looks[1], 3), (looks[0], 3), (looks[1], 3))
    a.act((looks[2], 3), (looks[1], 3), (looks[2], 3))
    for i in range(3):
        a.act((looks[i], 4), (fire[i], 4, KEY), (looks[i], 4))
    for i in range(3):
        a.act((looks[2], 2), (looks[i], 2))
    a.act((looks[2], 4), (looks[2], 4))
    return a


def still(m, w, h, acts):
    """An object of solid looks: MISC modules m.. (w x h, anchored bottom centre); acts: lists of (look, ticks)."""
    a = Anim(col=(-w // 2, -h, w // 2, 0))
    looks = [a.frame('c', ((MISC, m + i), -w // 2, -h)) for i in range(max(f for act in acts for f, _ in act) + 1)]
    for act in acts:
        a.act(*[(looks[f], t) for f, t in act])
    return a


def marker():
    """XHit's sign (0), XSimpleObject's flag (1, 2 waving), XCheckBox's barrier (3)."""
    a = Anim()
    hint, blank, bar = a.frame('', ((MISC, 23), -6, -40)), a.frame(''), a.frame('', ((MISC, 26), -32, -16))
    flag = [a.frame('', ((MISC, 24 + i), -12, -40)) for i in range(2)]
    a.act((hint, 6), (blank, 4))
    a.act((flag[0], 4))
    a.act((flag[0], 6), (flag[1], 6))
    a.act((bar, 4))
    return a


# XMyTeam.PAO_OFF_Y: tower t's barrel sits this high above its base, by level; bases are 20 px taller
PAO_OFF_Y = [(11, 8, 5), (35, 42, 49), (60, 70, 73), (14, 15, 9), (15, 18, 21), (8, 9, 10), (2, 2, 2), (54, 65, 62),
             (20, 19, 34), (0, 0, 0)]
TOWER_COLOURS = [0x6e6e78, 0xb4b4bc, 0xb040d0, 0x3a7a3a, 0x60b0e0, 0x8a8a30, 0xe0d040, 0x8a5030, 0x30d0d0, 0xd05030]
# towers whose function type (CGame.TOWER_FUNCTION) XMyTeam draws as one body without a base: the
# body actions 0..5 carry the fire step, the body's attack box is T10's area
WHOLE = (2, 3, 6, 8, 9)


def tower_modules(t):
    c, heights = TOWER_COLOURS[t], [max(40, off + 20) for off in PAO_OFF_Y[t]]
    lighter = [sum(min(255, (c >> k & 255) + 24 * i) << k for k in (0, 8, 16)) for i in range(3)]   # by level
    return [(40, h, l) for h, l in zip(heights, lighter)] + [
        (12, 28, (c >> 1) & 0x7f7f7f), (8, 8, (c | 0x808080)), (10, 10, 0xfff8d0)]


def tower(t):
    """Tower type t: 13 actions; tower sheet modules 6t.. = three bases (40 x height by level), barrel,
    bullet, flash. Bases are drawn at the tower's (x, y); barrels at (x, y - PAO_OFF_Y)."""
    m, heights = 6 * t, [h for _, h, *_ in tower_modules(t)[:3]]
    a = Anim(col=(-20, 20 - max(heights), 20, 20), att=(-12, -12, 12, 12))
    area = (-120, -120, 120, 120) if t in WHOLE else None
    bases = [a.frame('c', ((TOWER, m + i), -20, 20 - h), att=area) for i, h in enumerate(heights)]
    barrel = a.frame('ca', ((TOWER, m + 3), -6, -28))
    recoil = a.frame('ca', ((TOWER, m + 3), -6, -24))
    flash = a.frame('ca', ((TOWER, m + 3), -6, -28), ((TOWER, m + 5), -5, -38))   # T02's bullet
    shot = a.frame('a', ((TOWER, m + 4), -4, -4))
    if t in WHOLE:
        glows = [a.frame('c', ((TOWER, m + i), -20, 20 - h), ((TOWER, m + 5), -5, 10 - h), att=area)
                 for i, h in enumerate(heights)]
        for f in bases:
            a.act((f, 2, KEY), (f, 4))                            # 0..2 body by level (fires as TYPE 8/10/13)
        for f in glows:
            a.act((f, 2, KEY), (f, 4))                            # 3..5 body firing (TYPE 4/14/15)
    else:
        for f in bases:
            a.act((f, 4))                                         # 0..2 base by level
        for _ in range(3):
            a.act((barrel, 4))                                    # 3..5 barrel (state 0)
    for _ in range(3):
        a.act((flash, 2, KEY), (recoil, 3), (barrel, 3))          # 6..8 attack (state 5)
    for _ in range(3):
        a.act((shot, 4))                                          # 9..11 bullet by level
    a.act((bases[0], 4))                                          # 12 state 8
    return a


def effect():
    """Shared effect animation, 32 actions; effect sheet modules see make_anim."""
    a = Anim(col=(-12, -12, 12, 12), att=(-12, -12, 12, 12))
    spark = a.frame('a', ((EFFECT, 0), -4, -4))               # also XTower's bullet
    hit = a.frame('', ((EFFECT, 1), -8, -8))
    big = a.frame('', ((EFFECT, 2), -12, -12))
    fire = a.frame('', ((EFFECT, 3), -10, -20))
    shield = a.frame('', ((EFFECT, 4), -20, -54))
    ice = a.frame('', ((EFFECT, 5), -17, -46))
    stars = a.frame('', ((EFFECT, 7), -14, -58))
    acts = {13: [(fire, 3), (big, 3), (fire, 3)], 14: [(shield, 4), (shield, 4)], 15: [(big, 2), (hit, 2)],
            17: [(ice, 8)], 19: [(stars, 4), (spark, 4)]}
    for i in range(32):
        a.act(*acts.get(i, [(hit, 2), (spark, 2)] if i >= 21 else [(spark, 2)]))
    # 32..35 the skills' bullets: grenade, ice, fire (lasting), bomber (a strip flying up)
    for m, w, h, ticks, n in ((27, 120, 120, 4, 3), (28, 160, 160, 1, 1), (29, 140, 100, 4, 10), (30, 480, 24, 4, 1)):
        a.act(*[(a.frame('', ((MISC, m), -w // 2, -h // 2), att=(-w // 2, -h // 2, w // 2, h // 2)), ticks)] * n)
    return a


def base():
    """End point (XMyBarrack), 7 actions; base sheet: 96x40 intact, 3, 2, 1 lives, hit flash."""
    a = Anim(col=(-48, -20, 48, 20))
    f = [a.frame('c', ((BASE, i), -48, -20)) for i in range(5)]
    a.act((f[0], 4))                                              # 0 normal
    for i in (1, 2, 3):                                           # 1..3: 1, 2, 3 lives left
        a.act((f[i], 4))
    for i in (1, 2, 3):                                           # 4..6: hit with 1, 2, 3 lives
        a.act((f[4], 3), (f[i], 3), (f[4], 3), (f[i], 3))
    return a


def icon():
    """Drop icons and skill effects (XDropGoods action 0 money, XHero skill effects 0..2), 20 actions."""
    a = Anim(col=(-8, -8, 8, 8))
    coin = a.frame('c', ((ICON, 0), -8, -8))
    edge = a.frame('c', ((ICON, 1), -3, -8))
    aura = a.frame('', ((ICON, 2), -28, -8))
    for i in range(20):
        a.act(*([(aura, 3), (coin, 1), (aura, 3), (coin, 1)] if i in (1, 2) else [(coin, 4), (edge, 4)]))
    return a


# hero types 0..9 (XHero.TYPE_*): 2 TYPE_LIGHT and 8 TYPE_W9 are the laser weapons
HERO_COLOURS = [0x2f5fe0, 0x16a8b4, 0xc030e0, 0x30b030, 0xe08020, 0xd8c820, 0x8a5a30, 0x6040c0, 0xe04080, 0xd0d0d0]


def make_anim():
    pool = [
        sheet('anim/hero', [m for c in HERO_COLOURS for m in ((32, 48, c), (6, 16, (c >> 1) & 0x7f7f7f), (8, 8, c | 0x808080))]),
        sheet('anim/enemy', [(28, 36, 0xd02828), (28, 36, 0xff9090), (28, 12, 0x5a1a1a),  # type A
                             (32, 44, 0x8c1c3c), (32, 44, 0xe07090), (32, 12, 0x4a1020),  # type B
                             (12, 8, 0x3a0a0a)]),                                          # claw
        sheet('anim/tower', [m for t in range(10) for m in tower_modules(t)]),
        sheet('anim/base', [(96, 40, 0x8b5a2b), (96, 40, 0x5e3818), (96, 40, 0x6e4420),   # intact, 1, 2,
                            (96, 40, 0x7e5026), (96, 40, 0xc08050)]),                     # 3 lives, hit
        sheet('anim/effect', [(8, 8, 0xfff060), (16, 16, 0xffe040), (24, 24, 0xffc020),
                              (20, 20, 0xff8020), (40, 56, 0xfff4a0), (34, 46, 0xa8e4ff),
                              (40, 8, 0xffe880), (28, 8, 0xffff80)]),
        sheet('anim/icon', [(16, 16, 0xffc800), (6, 16, 0xd8a000), (56, 12, 0xe8b820)]),
        sheet('anim/misc', [(40, 28, 0x7088a8), (40, 28, 0xb8c8e0), (40, 12, 0x38485a), (6, 10, 0x202830),  # plane
                            (64, 64, 0x5a2a78), (64, 64, 0xa070c8), (64, 16, 0x2e1440), (200, 80, 0xff7020),  # boss
                            (30, 40, 0xe07818), (30, 40, 0xffb070), (30, 12, 0x6a3a0c),                    # XEnemy2
                            (40, 44, 0x8a2a2a), (40, 44, 0x6a2020), (40, 44, 0x4a1616), (10, 10, 0xfff8d0),  # turret
                            (36, 28, 0x9a6a30), (36, 28, 0xd8b070),                                         # box
                            (48, 56, 0x8a5a2a), (48, 56, 0x6a4420), (48, 56, 0x4a2e14), (48, 56, 0x2a1a0a),  # door
                            (40, 32, 0xd8a800), (40, 32, 0xfff060),                                         # gold mine
                            (12, 32, 0xffe000), (24, 40, 0xe02020), (24, 40, 0xb01818), (64, 32, 0xff9020),  # markers
                            (120, 120, 0xff6020), (160, 160, 0xa8e4ff), (140, 100, 0xff4010), (480, 24, 0xffa040)]),  # skills
    ]
    slots = [None] * 46
    slots[0:10] = [hero(t) for t in range(10)]                  # hero type t (XHero.setTypeID)
    slots[11], slots[12], slots[13] = effect(), base(), icon()
    slots[17:27] = [tower(t) for t in range(10)]                # tower type t (CGame.LEVEL_ACTORS' templates)
    slots[27], slots[28] = enemy(0, 28, 36), enemy(3, 32, 44)
    slots[14], slots[29], slots[30], slots[31] = turret(), plane(), enemy(4, 64, 64, MISC, (-160, -80, 160, 40)), enemy2()
    slots[15] = still(15, 36, 28, [[(0, 4)], [(1, 4)], [(0, 3), (1, 3), (0, 3), (1, 3)]])          # XBox
    slots[16] = still(17, 48, 56, [[(0, 4)], [(1, 4)], [(2, 4)], [(2, 3), (3, 6)], [(0, 4)], [(1, 2), (0, 2)]])  # XDoor
    slots[32], slots[33] = still(21, 40, 32, [[(0, 4)], [(1, 5), (0, 5)]]), marker()             # XGoldCoin
    data = table([s and s.bytes() for s in slots], '>h') + table(pool, '>h')
    open(out('anim.bin'), 'wb').write(data)


# ---- screen art -----------------------------------------------------------------------------
def make_ui():
    png('run/bghero.png', 480, 112, [(0, 0, 480, 112, 0x3c3c44)])
    png('ui/hp.png', 40, 5, [(0, 0, 40, 5, 0xe02020)])
    png('ui/hpbg.png', 40, 5, [(0, 0, 40, 5, 0x3a3a3a)])
    for name, c, w, h in (('light1', 0xf070ff, 12, 800), ('light2', 0xff70a0, 20, 800),   # beams of TYPE_LIGHT, TYPE_W9
                          ('light1add', 0xffd0ff, 24, 24), ('light2add', 0xffd0e0, 32, 32)):  # their muzzle glows
        png('ui/%s.png' % name, 2 * w, h, [(0, 0, w, h, c), (w + w // 4, 0, w // 2, h, c)])   # two frames: wide, narrow
    digits = list('0123456789-')
    glyphs('ui/num.png', digits, 14, 20, '#ffffff', 18)
    glyphs('ui/num4.png', digits, 14, 20, '#ffe000', 18)
    glyphs('ui/combo.png', ['COMBO'] * 4, 96, 32, '#ffe000', 20, [0x3c2468, 0x4a2c80, 0x583498, 0x4a2c80])
    glyphs('ui/alert.png', ['WAVE'] * 4, 240, 48, '#ffffff', 32, [0xb01818, 0xc82020, 0xe02828, 0xc82020])


if __name__ == '__main__':
    make_map()
    make_anim()
    make_ui()
