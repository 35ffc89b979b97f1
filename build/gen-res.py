#!/usr/bin/env python3
"""Writes the resources that src/main/java names (R.<type>.<name>) into src/main/res.
Layouts get just the views the code looks up, typed from the code's casts and declarations.
Existing files are kept (hand edits win); values files are merged by name.
Usage: python3 build/gen-res.py   (from the repository root)"""
import glob, os, re, subprocess, sys, zlib
from xml.sax.saxutils import escape

SRC, RES = 'src/main/java', 'src/main/res'
PH = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'placeholder.py')
SKIP = ('R$id.java', 'R$string.java', 'R$drawable.java')
SHORT = ('android.widget.', 'android.view.', 'android.webkit.')
BIG = ('RecyclerView', 'ViewPager', 'WebView', 'ListView', 'SmartRefreshLayout', 'SwipeRefreshLayout',
       'NodePlayerView', 'ScrollView', 'Banner', 'StatusControlLayout', 'VideoPlayer', 'ViewPager2')
CONCRETE = {'View': None, 'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView', 'AdapterView': 'ListView',
            'CompoundButton': 'CheckBox', 'T': None, 'E': None, 'V': None}
SUB = {'Button': 'TextView', 'EditText': 'TextView', 'CheckBox': 'Button', 'RadioButton': 'Button',
       'ImageButton': 'ImageView', 'FrameLayout': 'ViewGroup', 'LinearLayout': 'ViewGroup',
       'RelativeLayout': 'ViewGroup'}


def blank(s):
    """Comments and the insides of string and char literals become spaces (offsets stay)."""
    return re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\])*\'',
                  lambda m: m.group(0)[0] + ' ' * (len(m.group(0)) - 2) + m.group(0)[-1]
                  if m.group(0)[0] in '"\'' else ' ' * len(m.group(0)), s, flags=re.S)


def words(name):
    name = re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', name)
    return [w for w in name.lower().split('_') if w]


def text_of(name, drop=('toast', 'tv', 'str', 'string', 'txt', 'text', 'tip', 'tips', 'hint', 'msg', 'btn')):
    w = words(name)
    for i in range(len(w) - 1, -1, -1):  # for ids: the words after the last view prefix
        if w[i] in ('tv', 'btn', 'txt', 'bt', 'et', 'edit', 'cb', 'rb') and i < len(w) - 1:
            w = w[i + 1:]
            break
    while len(w) > 1 and w[0] in drop:
        w = w[1:]
    if len(w) > 1 and w[-1] == 's':  # the _s suffix marks a short label
        w = w[:-1]
    t = ' '.join(w)
    return t[:1].upper() + t[1:]


class Src:
    def __init__(self, path):
        self.path = path
        self.raw = open(path, encoding='utf-8').read()
        self.s = blank(self.raw)
        self.pkg = (re.search(r'^\s*package\s+([\w.]+)', self.s, re.M) or [None, ''])[1]
        self.imports = {m.group(1).split('.')[-1]: m.group(1) for m in re.finditer(r'^\s*import\s+([\w.]+)\s*;', self.s, re.M)}
        self.vars = {}
        for m in re.finditer(r'\b([A-Z][\w.]*)(?:<[^;=(){}]*?>)?\s+(\w+(?:\s*,\s*\w+)*)\s*(?=[;=)])', self.s):
            for v in m.group(2).split(','):
                self.vars.setdefault(v.strip(), m.group(1))
        # block spans: (start, end, class name or None)
        self.blocks, stack = [], []
        for m in re.finditer(r'[{}]', self.s):
            if m.group(0) == '{':
                head = self.s[max(0, m.start() - 200):m.start()]
                c = re.search(r'\bclass\s+(\w+)[^;{}()]*$', head)
                stack.append((m.start(), c.group(1) if c else None))
            elif stack:
                st, c = stack.pop()
                self.blocks.append((st, m.end(), c))
        self.layouts = [(m.start(), m.group(1)) for m in re.finditer(r'R\.layout\.(\w+)', self.s)]

    def resolve(self, t):
        t = t.split('<')[0]
        if t in CONCRETE:
            return CONCRETE[t]
        if '.' in t and t[0].islower():
            return t
        full = self.imports.get(t.split('.')[0])
        if full:
            if '.' in t:
                return full + '$' + t.split('.', 1)[1]
            return full[full.rfind('.') + 1:] if full.startswith(SHORT) and full.count('.') == 2 else full
        return self.pkg + '.' + t  # not imported: the file's own package


def view_type(src, pos, name):
    """The class the code takes the view with id `name` at `pos` to be."""
    st = max(src.s.rfind(';', 0, pos), src.s.rfind('{', 0, pos), src.s.rfind('}', 0, pos)) + 1
    stmt = src.s[st:pos]
    call = re.search(r'(\w+)\s*\(\s*$', stmt)
    fn = call.group(1) if call else ''
    if fn in ('setText', 'getTextView', 'setTextColor'):
        return 'TextView'
    if fn in ('setImageResource', 'setImageUrl', 'loadImage', 'setImageBitmap'):
        return 'ImageView'
    if fn in ('add', 'replace'):
        return 'FrameLayout'
    m = re.search(r'<([A-Z][\w.]*)>\s*\w+\s*\(\s*$', stmt) or \
        re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()]*?\w+\s*\(\s*$', stmt)
    if m:
        return src.resolve(m.group(1))
    m = re.search(r'\b([A-Z][\w.]*)(?:<[^=]*>)?\s+\w+\s*=[^=]*$', stmt)
    if m and m.group(1) not in ('R',):
        return src.resolve(m.group(1))
    m = re.search(r'(\w+)\s*=[^=]*$', stmt)
    if m and m.group(1) in src.vars:
        return src.resolve(src.vars[m.group(1)])
    return None


def guess(name):
    w = set(words(name))
    for keys, t in (({'line', 'divider', 'bg', 'mask', 'indicator', 'chick', 'select', 'selected'}, 'View'),
                    ({'root'}, 'LinearLayout'), ({'constaint', 'constraint'}, 'androidx.constraintlayout.widget.ConstraintLayout'),
                    ({'rv', 'recycler', 'recyclerview', 'list', 'rcv'}, 'androidx.recyclerview.widget.RecyclerView'),
                    ({'vp', 'viewpager', 'pager'}, 'androidx.viewpager.widget.ViewPager'),
                    ({'et', 'edit', 'input'}, 'EditText'), ({'wv', 'webview', 'web'}, 'WebView'),
                    ({'iv', 'ic', 'img', 'image', 'icon', 'imageview', 'pic', 'avatar', 'head'}, 'ImageView'),
                    ({'tv', 'txt', 'text', 'title', 'btn', 'button', 'name', 'label'}, 'TextView'),
                    ({'ll', 'linear', 'layout', 'lin'}, 'LinearLayout'), ({'rl', 'relative'}, 'RelativeLayout'),
                    ({'fl', 'frame', 'container', 'content', 'fragment'}, 'FrameLayout'),
                    ({'cb', 'check', 'checkbox'}, 'CheckBox'), ({'pb', 'progress'}, 'ProgressBar')):
        if w & keys:
            return t
    return 'TextView'


def pick(types):
    """The most specific of the types the code names (a subclass wins over its base)."""
    types = [t for t in types if t and not t.endswith(('Holder', 'Adapter'))]
    if not types:
        return None
    best = types[0]
    for t in types[1:]:
        bs, ts = best.split('.')[-1], t.split('.')[-1]
        if ts != bs and (ts.endswith(bs) or SUB.get(ts) == bs or SUB.get(SUB.get(ts)) == bs):
            best = t
    return best


def main():
    srcs = [Src(p) for p in sorted(glob.glob(SRC + '/**/*.java', recursive=True)) if os.path.basename(p) not in SKIP]
    refs = {}
    for src in srcs:
        for m in re.finditer(r'(?:(?<![\w.])|(?<=com\.dc6\.live\.)|(?<=com\.milavia\.valvilix\.)|(?<=baselibrary\.))'
                             r'R(?:\.|\$)(\w+)\.(\w+)', src.s):
            refs.setdefault(m.group(1), set()).add(m.group(2))
    for p in glob.glob(RES + '/*/*.xml'):  # values that other resources name
        for m in re.finditer(r'@(string|color|drawable|mipmap)/(?!(?:abc|mtrl|design|material)_)(\w+)', open(p).read()):
            refs.setdefault(m.group(1), set()).add(m.group(2))
    # holders built right after an inflate: per file, and across files where the name is unique
    holder_layout, holders_any = {}, {}
    for src in srcs:
        local = holder_layout.setdefault(src.path, {})
        pairs = [(m.group(2), m.group(1)) for m in re.finditer(
            r'R\.layout\.(\w+)[^;]*;\s*(?:[^;{}]*;\s*)?(?:return\s+|\w+\s*=\s*)new\s+([\w.]+)\s*\(', src.s)]
        pairs += re.findall(r'new\s+([\w.]+)\s*\(\s*[^;()]*inflate\s*\(\s*R\.layout\.(\w+)', src.s)
        for cls, lay in pairs:
            cls = cls.split('.')[-1]
            local.setdefault(cls, lay)
            holders_any.setdefault(cls, set()).add(lay)
    layouts = {}  # name -> {id: [types]}
    roots = {}
    for name in refs.get('layout', ()):
        layouts[name] = {}
    for src in srcs:
        var_layout = {}
        for m in re.finditer(r'(\w+)\s*=\s*(?:\(\s*\w+\s*\)\s*)?[\w.]*?(?:inflate|setContentView)\s*\([^;]*?R\.layout\.(\w+)', src.s):
            var_layout[m.group(1)] = m.group(2) if var_layout.get(m.group(1), m.group(2)) == m.group(2) else None
        for m in re.finditer(r'setCustomView\s*\(\s*R\.layout\.(\w+)', src.s):
            var_layout['getCustomView'] = m.group(1)
        main = re.search(r'(?:getLayoutId\s*\(\s*\)\s*\{\s*return\s+|setContentView\s*\(\s*|onCreateView\s*\([^)]*\)\s*\{[^}]*?)R\.layout\.(\w+)', src.s)
        for m in re.finditer(r'\(\s*([A-Z]\w*)\s*\)\s*[\w.()]*?inflate\s*\([^;]*?R\.layout\.(\w+)', src.s):
            roots[m.group(2)] = src.resolve(m.group(1))
        for m in re.finditer(r'R\.id\.(\w+)', src.s):
            idn, pos = m.group(1), m.start()
            before = src.s[max(0, pos - 80):pos]
            if re.search(r'(case|==|!=)\s*$', before) or idn == 'titlebar':
                continue  # a case label or comparison needs only the id
            lay = None
            rv = re.search(r'(\w+)\s*(?:\(\s*\))?\s*\)?\s*\.\s*\w+\s*\(\s*$', before)
            if rv and var_layout.get(rv.group(1)):
                lay = var_layout[rv.group(1)]
            enclosing = sorted([b for b in src.blocks if b[0] < pos < b[1]], key=lambda b: b[0], reverse=True)
            if not lay:
                for b in enclosing:
                    lay = holder_layout[src.path].get(b[2]) or (
                        next(iter(holders_any[b[2]])) if len(holders_any.get(b[2], ())) == 1 else None)
                    if lay:
                        break
            if not lay:
                for b in enclosing:
                    inside = [l for p, l in src.layouts if b[0] < p < b[1]]
                    if inside:
                        prev = [l for p, l in src.layouts if b[0] < p < pos]
                        if len(set(inside)) == 1:
                            lay = inside[0]
                        elif b[2] and main and b[0] < main.start() < b[1]:
                            lay = main.group(1)  # a class's own layout, over others it inflates elsewhere
                        else:
                            lay = prev[-1] if prev else inside[0]
                        break
            if not lay and not src.layouts:
                cls = os.path.basename(src.path)[:-5]
                lay = next(iter(holders_any[cls])) if len(holders_any.get(cls, ())) == 1 else None
            conv = re.search(r'\bconvertItem\s*\([^)]*\)\s*\{', src.s)
            items = re.search(r'int\s+getItemLayoutId\s*\([^)]*\)\s*\{(.*?)\n    \}', src.s, re.S)
            if conv and items and not (rv and var_layout.get(rv.group(1))) and \
                    any(b[0] == conv.end() - 1 and b[0] < pos < b[1] for b in src.blocks):
                lay = re.findall(r'R\.layout\.(\w+)', items.group(1))  # an adapter's item layouts
            for lay in (lay if isinstance(lay, list) else [lay]):
                if lay in layouts:
                    layouts[lay].setdefault(idn, []).append(view_type(src, pos, idn))
        # BaseActivity subclasses that use the inherited titleBar get one in their content layout
        if re.search(r'\btitleBar\s*\.', src.s) and 'base/BaseActivity' not in src.path:
            m = re.search(r'getLayoutId\s*\(\s*\)\s*\{\s*return\s+R\.layout\.(\w+)', src.s)
            if m and m.group(1) in layouts:
                layouts[m.group(1)].setdefault('titlebar', []).append('com.milavia.baselibrary.widgets.titlebar.TitleBar')
    write_layouts(layouts, roots)
    declared = set()
    for p in glob.glob(RES + '/layout*/*.xml'):
        declared |= set(re.findall(r'@\+id/(\w+)', open(p).read()))
    write_values('ids', [('item type="id" name="%s"/' % n, n) for n in sorted(refs.get('id', set()) - declared)])
    write_strings(srcs, refs.get('string', ()))
    write_values('colors', [('color name="%s">%s</color' % (n, color_of(n)), n) for n in sorted(refs.get('color', ()))])
    write_images(refs)


def write_layouts(layouts, roots):
    os.makedirs(RES + "/layout", exist_ok=True)
    for name, ids in sorted(layouts.items()):
        path = '%s/layout/%s.xml' % (RES, name)
        if os.path.exists(path):
            continue
        item = re.match(r'(item|view|dot|viewholder|user|layout_|game_right)', name)
        root = roots.get(name) or 'LinearLayout'
        out = ['<?xml version="1.0" encoding="utf-8"?>',
               '<%s xmlns:android="http://schemas.android.com/apk/res/android"' % root,
               '    android:layout_width="match_parent"',
               '    android:layout_height="%s"' % ('wrap_content' if item else 'match_parent')]
        if root == 'LinearLayout':
            out.append('    android:orientation="vertical"')
        if not ids:
            out[-1] += ' />'
            open(path, 'w').write('\n'.join(out) + '\n')
            continue
        out[-1] += '>'
        views = []
        for idn, types in sorted(ids.items(), key=lambda kv: kv[0] != 'titlebar'):
            t = pick(types) or guess(idn)
            simple = t.split('.')[-1]
            a = ['android:id="@+id/%s"' % idn]
            if any(simple.endswith(b) for b in BIG) or simple == 'FrameLayout' and \
                    set(words(idn)) & {'container', 'content', 'fragment', 'fl'}:
                a += ['android:layout_width="match_parent"',
                      'android:layout_height="%s"' % ('160dp' if item else '0dp')]
                if not item and root == 'LinearLayout':
                    a.append('android:layout_weight="1"')
            elif simple.endswith(('ImageView', 'ImageButton')):
                a += ['android:layout_width="40dp"', 'android:layout_height="40dp"']
            elif simple == 'View':
                a += ['android:layout_width="match_parent"', 'android:layout_height="1dp"']
            else:
                wide = not simple.endswith(('TextView', 'Button', 'CheckBox', 'ProgressBar'))
                a += ['android:layout_width="%s"' % ('match_parent' if wide else 'wrap_content'),
                      'android:layout_height="wrap_content"']
                if simple.endswith(('TextView', 'Button', 'CheckBox')):
                    a.append('android:text="%s"' % escape(text_of(idn)))
                elif simple.endswith('EditText'):
                    a.append('android:hint="%s"' % escape(text_of(idn)))
            views.append([t, a, None])
        # a refresh layout wraps the first list of the layout
        refresh = [v for v in views if v[0].endswith('RefreshLayout')]
        lists = [v for v in views if v[0].endswith(('RecyclerView', 'ListView', 'ScrollView'))]
        if refresh and lists:
            lists[0][1] = lists[0][1][:1] + ['android:layout_width="match_parent"', 'android:layout_height="match_parent"']
            refresh[0][2] = lists[0]
            views.remove(lists[0])
        for t, a, child in views:
            if child:
                out.append('    <%s\n        %s>\n        <%s\n            %s />\n    </%s>' % (
                    t, '\n        '.join(a), child[0], '\n            '.join(child[1]), t))
            else:
                out.append('    <%s\n        %s />' % (t, '\n        '.join(a)))
        out.append('</%s>' % root)
        open(path, 'w').write('\n'.join(out) + '\n')


def write_values(kind, entries):
    path = '%s/values/%s.xml' % (RES, kind)
    old = open(path).read() if os.path.exists(path) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    have = set(n for p in glob.glob(RES + '/values*/*.xml') for n in re.findall(r'<(?:string|color|item type="id") name="(\w+)"', open(p).read()))
    add = ''.join('    <%s>\n' % e for e, n in entries if n not in have)
    open(path, 'w').write(old.replace('</resources>', add + '</resources>'))


def count_args(s, i):
    """Number of top-level arguments of the call whose '(' is at s[i-1]."""
    depth, n, j = 0, 1, i
    while j < len(s):
        c = s[j]
        if c in '([{':
            depth += 1
        elif c in ')]}':
            if depth == 0:
                return n if s[i:j].strip() else 0
            depth -= 1
        elif c == ',' and depth == 0:
            n += 1
        j += 1
    return n


def enclosing_call(s, pos):
    """(name, index after '(') of the call whose argument list holds pos."""
    depth, j = 0, pos - 1
    while j >= 0:
        c = s[j]
        if c in ')]}':
            depth += 1
        elif c in '([{':
            if depth == 0:
                m = re.search(r'(\w+)\s*$', s[:j]) if c == '(' else None
                return (m.group(1) if m else '', j + 1, j - len(m.group(0)) if m else j)
            depth -= 1
        elif c == ';' and depth == 0:
            break
        j -= 1
    return ('', pos, pos)


def write_strings(srcs, names):
    nargs = {}
    for src in srcs:
        for m in re.finditer(r'R\.string\.(\w+)', src.s):
            fn, i, start = enclosing_call(src.s, m.start())
            n = 0
            if fn in ('getString', 'getText'):
                n = count_args(src.s, i) - 1
                if n == 0:
                    fn, i, _ = enclosing_call(src.s, start)
                    if fn == 'format':
                        n = count_args(src.s, i) - 1 - ('Locale' in src.s[i:m.start()].split('get')[0])
            nargs[m.group(1)] = max(nargs.get(m.group(1), 0), n)
    entries = []
    for n in sorted(names):
        t = escape(text_of(n)).replace("'", "\\'")
        k = nargs.get(n, 0)
        if k:
            t += ' ' + ' '.join('%%%d$s' % (i + 1) for i in range(k)) if k > 1 else ' %s'
        entries.append(('string name="%s">%s</string' % (n, t), n))
    write_values('strings', entries)


NAMED = {'white': 'FFFFFF', 'black': '000000', 'transparent': '00000000', 'green': '2EAD4B', 'red': 'E53935',
         'blue': '1E88E5', 'yellow': 'FBC02D', 'yello': 'FBC02D', 'gray': '9E9E9E', 'grey': '9E9E9E',
         'purple': '8E24AA', 'gold': 'D4A017', 'orange': 'FB8C00', 'pink': 'E91E63'}


def color_of(n):
    m = re.search(r'_([0-9a-fA-F]{8}|[0-9a-fA-F]{6}|[0-9a-fA-F]{3})$', n)
    if m and (n.startswith('base_') or re.search(r'\d', m.group(1))):
        h = m.group(1)
        return '#' + (h * 2 if len(h) == 3 else h).upper()
    for w in reversed(words(n)):
        if w in NAMED:
            return '#' + NAMED[w]
    return '#' + ('%06X' % (zlib.crc32(n.encode()) & 0x7F7F7F))


def shade(n):
    """Selected / pressed / on: strong; normal / unselected / off: grey; else a pale tone from the name."""
    w = set(words(n))
    if w & {'un', 'unselect', 'unselected', 'normal', 'off', 'unchecked', 'disable', 'gray', 'grey', 'nor'}:
        return 'BDBDBD'
    if w & {'selected', 'select', 'checked', 'pressed', 'on', 'press', 's'}:
        return 'E0306A'
    c = color_of(n)[1:]
    if len(c) == 8:
        c = c[2:]
    if c.upper() in ('FFFFFF',):
        return 'F5F5F5'
    return c if re.search(r'_[0-9a-fA-F]{6}$|white|black|red|green|blue|yellow|purple', n) else \
        '%02X%02X%02X' % tuple(0xA0 + (int(c[i:i + 2], 16) % 0x50) for i in (0, 2, 4))


def write_images(refs):
    series = {'drawable': ['head_%d' % i for i in range(10)] + ['ic_bjl_%d' % i for i in range(53)] +
              ['ic_six_%d' % i for i in range(1, 50)] + ['ic_round_%d' % i for i in range(10)] +
              ['ic_square_%d' % i for i in range(1, 11)] + ['ic_fsc_%d' % i for i in range(1, 7)] +
              ['ic_ks_%d' % i for i in range(1, 7)] + ['ic_se_die_%d' % i for i in range(5)] +
              ['ic_fan_tan_%d' % i for i in range(1, 5)] + ['ic_fan_tan_s_%d' % i for i in range(1, 5)] +
              ['ic_ball_%d' % i for i in range(31)] + ['ic_ball_s_%d' % i for i in range(31)],
              'mipmap': ['vip_%d' % i for i in range(31)]}
    for kind in ('drawable', 'mipmap'):
        os.makedirs('%s/%s-xxhdpi' % (RES, kind), exist_ok=True)
        for n in sorted(set(refs.get(kind, ())) | set(series[kind])):
            path = '%s/%s-xxhdpi/%s.png' % (RES, kind, n)
            if glob.glob('%s/%s*/%s.*' % (RES, kind, n)):
                continue
            shape = 'square' if re.match(r'(shape|bg|selector|btn|alert)', n) or kind == 'drawable' and 'bg' in n else 'circle'
            subprocess.check_call([sys.executable, PH, path, shade(n), '48', shape])


if __name__ == '__main__':
    main()
