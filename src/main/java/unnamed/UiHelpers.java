/*
 * Gathers static helpers used across the program: a certificate pin string built from a SHA-256
 * digest, binary search and slot helpers, shared flow and coroutine setup, and UI functions that
 * draw a menu list, a text element and a time field with an arrow button. Each UI function follows
 * the same protocol with the composer `ur`: it packs argument comparisons into a dirty bitmask,
 * lets `composer.O` decide whether to run the body or skip it with `R()`, keeps values in composer
 * slots reused until their inputs change, and stores a restart block in the scope returned by
 * `composer.r()`. The abstract part of the class derives four index lookups from two abstract
 * finders.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.DragEvent;

import com.brareto.shop.R;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Subclasses supply `findPrevious` and `findNext`, returning -1 when no index exists; the four
 * `po1` index methods below are built only from those two calls.
 */
public abstract class UiHelpers implements po1 {
    public static rj0 cachedIcon;
    /**
     * Framework attribute ids, in a fixed order, for a vector root element, a group, a path and a
     * clip path.
     */
    public static final int[] VECTOR_ATTRS = {android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    public static final int[] GROUP_ATTRS = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY};
    public static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType};
    public static final int[] CLIP_PATH_ATTRS = {android.R.attr.name, android.R.attr.pathData};
    public static final qq CONTENT_LAMBDA = new qq(-920878079, new m1(9), false);
    /**
     * Shared zero-length arrays; an empty array has no elements to change, so one instance can be
     * handed out everywhere.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final gz UNIT_SCALE = new gz(1.0F, 1.0F);
    public static final q50 NO_OWNER = new q50("NO_OWNER", 1);
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    /**
     * Passed as the last argument of both `ww.n` background calls in this class, in
     * `renderTimeField` and `renderMenuEntry`.
     */
    public static final ch0 DEFAULT_SHAPE = new ch0(2);
    public static final q50 NO_VALUE = new q50("NO_VALUE", 1);
    public static final j20 DEFAULT_ENTRY = new j20();
    public static final w7 DEFAULT_OPTIONS = new w7(1022);

    /**
     * Returns "sha256/" followed by the standard Base64 form, with '=' padding, of the SHA-256
     * digest of the key's encoded bytes (`getEncoded` gives the X.509 SubjectPublicKeyInfo
     * encoding). A SHA-256 digest is 32 bytes: the loop below encodes 30 of them as 10 groups of
     * four characters, and the 2 left over give three characters plus one '=', so the result after
     * the prefix is always 44 characters.
     */
    public static String certificatePin(X509Certificate certificate) {
        StringBuilder builder = new StringBuilder("sha256/");
        byte[] encoded = certificate.getPublicKey().getEncoded();
        encoded.getClass();
        int length = encoded.length;
        j61.p(encoded.length, 0L, length);
        j61.v(length, encoded.length);
        int index = 0;
        // The digest is taken over a copy of the whole encoded key, from index 0 to its full
        // length.
        byte[] copy = Arrays.copyOfRange(encoded, 0, length);
        byte[] digest = new xj(Objects.requireNonNull(copy)).b("SHA-256").e;
        // The table is indexed only by 6-bit values, 0 to 63, so it must hold at least 64 output
        // bytes.
        byte[] alphabet = a.a;
        digest.getClass();
        alphabet.getClass();
        // Base64-encode the SHA-256 digest of the public key
        byte[] out = new byte[(digest.length + 2) / 3 * 4];
        // `end` is the largest multiple of 3 not above the digest length: for 32 bytes it is 30,
        // leaving 2 bytes for the tail branch.
        int end = digest.length - digest.length % 3;
        int outIndex = 0;
        while (index < end) {
            byte first = digest[index];
            int thirdIndex = index + 2;
            byte second = digest[index + 1];
            index += 3;
            byte third = digest[thirdIndex];
            // Three input bytes form 24 bits that are split into four 6-bit indices: the top 6
            // bits of the first byte, its low 2 bits joined to the high 4 of the second, the
            // second's low 4 joined to the third's top 2, then the third's low 6. The `& 0xff`
            // masks stop a negative byte from sign-extending into the shifted value.
            out[outIndex] = alphabet[(first & 0xff) >> 2];
            out[outIndex + 1] = alphabet[(first & 3) << 4 | (second & 0xff) >> 4];
            int lastIndex = outIndex + 3;
            out[outIndex + 2] = alphabet[(second & 0xf) << 2 | (third & 0xff) >> 6];
            outIndex += 4;
            out[lastIndex] = alphabet[third & 0x3f];
        }
        // A remainder of 0 writes nothing more. A remainder of 1 writes two characters and two
        // padding bytes (61 is ASCII '='), and a remainder of 2 writes three characters and one
        // '='.
        int remaining = digest.length - end;
        if (remaining != 1) {
            if (remaining == 2) {
                byte first = digest[index];
                byte second = digest[index + 1];
                out[outIndex] = alphabet[(first & 0xff) >> 2];
                int thirdIndex = outIndex + 2;
                out[outIndex + 1] = alphabet[(first & 3) << 4 | (second & 0xff) >> 4];
                outIndex += 3;
                out[thirdIndex] = alphabet[(second & 0xf) << 2];
                out[outIndex] = 61;
            }
        } else {
            byte first = digest[index];
            out[outIndex] = alphabet[(first & 0xff) >> 2];
            int thirdIndex = outIndex + 2;
            out[outIndex + 1] = alphabet[(first & 3) << 4];
            outIndex += 3;
            out[thirdIndex] = 61;
            out[outIndex] = 61;
        }
        Charset charset = gn.a;
        return builder.append(new String(out, charset)).toString();
    }

    /**
     * Values of type `xp` are replaced by `nj0.j` applied to their `a` field; every other value,
     * null included since `instanceof` is false for null, is returned unchanged.
     */
    public static final Object unwrapBoxed(Object value) {
        return value instanceof xp ? nj0.j(((xp) value).a) : value;
    }

    /**
     * The index wraps by masking with `length - 1`, which only spans every slot when the array
     * length is a power of two. For example, with length 8 an index of 10 lands in slot 2. The
     * long is narrowed to int before masking, so only its low 32 bits count.
     */
    public static final void setSlot(Object[] slots, long index, Object value) {
        slots[((int) index) & (slots.length - 1)] = value;
    }

    /**
     * Starts a coroutine in `scope` that runs the `c7` block over the upstream flow and writes
     * into a state created with `initialValue`, then returns a `ch1` wrapping that state. The
     * state exists before the coroutine starts, so readers see `initialValue` until the block
     * writes to it.
     */
    public static final ch1 launchCoroutine(ka0 upstream, vv scope, yv1 started, Object initialValue) {
        om.a.getClass();
        nm defaultPolicy = nm.a;
        vl0 config;
        resolve: {
            // A `qm` upstream whose `b()` yields a non-null flow is replaced by that flow, and its
            // context `e` is carried over. Any other upstream keeps its identity and gets the
            // empty context `w50.e`.
            if (upstream instanceof qm) {
                qm fusible = (qm) upstream;
                ka0 dropped = fusible.b();
                if (dropped != null) {
                    if (fusible.f != -3) {
                    }
                    mv upstreamContext = fusible.e;
                    config = new vl0(dropped, upstreamContext);
                    break resolve;
                }
            }
            w50 emptyContext = w50.e;
            config = new vl0(upstream, emptyContext);
        }
        cw1 state = uh.c(initialValue);
        mv context = (mv) config.f;
        ka0 source = (ka0) config.e;
        yv start;
        // `started` equal to `as1.a` starts the coroutine with `DEFAULT`; every other value starts
        // it `UNDISPATCHED`.
        if (started.equals(as1.a)) {
            start = yv.DEFAULT;
        } else {
            start = yv.UNDISPATCHED;
        }
        c7 block = new c7(started, source, state, initialValue, null);
        mv coroutineContext = uh.q(scope, context);
        a0 coroutine;
        if (start == yv.LAZY) {
            coroutine = new fv0(coroutineContext, block);
        } else {
            coroutine = new tv1(coroutineContext, true);
        }
        // `k0` launches the block with the chosen start mode, passing the coroutine itself as the
        // receiver.
        coroutine.k0(start, coroutine, block);
        return new ch1(state);
    }

    /**
     * Draws a column holding one clickable row per `MenuEntry`, in `ENTRIES` order. Each row's
     * click handler carries `onSelect` together with its entry.
     */
    public static final void renderMenuItems(int changed, ur composer, Function1 onSelect, t01 modifier) {
        onSelect.getClass();
        composer.Y(1733726726);
        // Bit value 4 marks `onSelect` as different from the last composition and 2 marks it as
        // the same; the bits from `changed` are merged in.
        int dirty = (composer.h(onSelect) ? 4 : 2) | changed;
        if (composer.O(dirty & 1, (dirty & 0x13) != 18)) {
            t01 padded = uc2.K(z42.H0(ms1.b(modifier, 1.0F), z42.x0(composer)), 0.0F, 2.0F, 0.0F, 8.0F, 5);
            jp columnPolicy = ip.a(new ld(6.0F, true, new hd(0)), b3.r, composer, 6);
            int hashCode = Long.hashCode(composer.T);
            mb1 locals = composer.l();
            t01 materialized = z42.s0(composer, padded);
            ir.b.getClass();
            js factory = hr.b;
            // When `composer.S` is true a new node is created through `factory`; otherwise the
            // existing node is reused with `j0`. In both cases the following `dh0` calls apply the
            // layout policy, the composition locals, the composite key, `hr.g` and the modifier to
            // it.
            composer.a0();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.j0();
            }
            dh0.C(composer, hr.e, columnPolicy);
            dh0.C(composer, hr.d, locals);
            dh0.r(composer, hashCode, hr.f);
            dh0.y(composer, hr.g);
            dh0.C(composer, hr.c, materialized);
            // The group opened here wraps the whole loop, so the number of rows can change between
            // compositions without mismatching slots.
            composer.W(-2106188566);
            a70 entries = MenuEntry.ENTRIES;
            entries.getClass();
            d0 iterator = new d0(0, entries);
            while (iterator.hasNext()) {
                MenuEntry entry = (MenuEntry) iterator.next();
                // A row's handler is rebuilt when `onSelect` changed, which is read from the dirty
                // bits, or when the entry's ordinal differs from the slot compared by
                // `composer.d`.
                boolean entryChanged = (dirty & 0xe) == 4 | composer.d(entry.ordinal());
                Object onClick = composer.L();
                // `lr.a` marks a slot that has never been written. Comparing against it makes the
                // first composition always build and store the handler.
                if (entryChanged || onClick == lr.a) {
                    onClick = new ArgumentClick(onSelect, 3, entry);
                    composer.g0(onClick);
                }
                renderMenuEntry(entry, (Function0) onClick, composer, 0);
            }
            // `p(false)` closes the loop group and `p(true)` then closes the column node begun
            // with `a0`, in reverse order of opening.
            composer.p(false);
            composer.p(true);
        } else {
            composer.R();
        }
        // The restart block keeps the original `changed` bits, so a re-run repeats the same
        // comparisons against the slots.
        di1 scope = composer.r();
        if (scope != null) {
            scope.d = new MenuItemsRestart(onSelect, modifier, changed);
        }
    }

    /**
     * Draws `text` in a node whose modifier element carries the text, style, font resolver and
     * line settings. It can also submit a background prefetch task. The `defaults` bits mark
     * arguments the caller left out: 0x10 for overflow, 0x20 for softWrap, 0x80 for minLines, plus
     * 8 and 0x200 for two slots that this function always compares as null.
     */
    public static final void renderText(String text, t01 modifier, o22 style, int overflow, boolean softWrap, int maxLines, int minLines, ur composer, int changed, int defaults) {
        composer.Y(-1040751001);
        int dirty;
        // Each argument owns its own group of bits in `dirty`. When that argument's bits in
        // `changed` are zero, the composer compares the argument with its stored value and sets
        // the higher code if it differs, or the lower one if not: 4 or 2 for text, 32 or 16 for
        // modifier, 256 or 128 for style. A defaulted argument gets both bits of its group
        // instead, for example 0xc00.
        if ((changed & 6) == 0) {
            dirty = (composer.f(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(style) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.h(null) ? 2048 : 1024;
        }
        int overflowDefault = defaults & 0x10;
        if (overflowDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.d(overflow) ? 16384 : 8192;
        }
        int softWrapDefault = defaults & 0x20;
        if (softWrapDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composer.g(softWrap) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.d(maxLines) ? 1048576 : 524288;
        }
        int minLinesDefault = defaults & 0x80;
        if (minLinesDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.d(minLines) ? 8388608 : 4194304;
        }
        int fullDirty = dirty | 0x6000000;
        if ((defaults & 0x200) != 0) {
            fullDirty = dirty | 0x36000000;
        } else if ((0x30000000 & changed) == 0) {
            fullDirty |= ((0x40000000 & changed) == 0 ? composer.f(null) : composer.h(null)) ? 536870912 : 268435456;
        }
        int resolvedMinLines = 1;
        int resolvedOverflow;
        boolean resolvedSoftWrap;
        if (composer.O(fullDirty & 1, (fullDirty & 0x12492493) != 306783378)) {
            // Defaults are applied only when the body runs: overflow becomes 1, softWrap becomes
            // true, and minLines stays 1 unless the caller passed it. For example, with `defaults`
            // 0x80 and minLines 3, `resolvedMinLines` is 1.
            if (overflowDefault != 0) {
                overflow = 1;
            }
            if (softWrapDefault != 0) {
                softWrap = true;
            }
            if (minLinesDefault == 0) {
                resolvedMinLines = minLines;
            }
            uf0.z(resolvedMinLines, maxLines);
            if (composer.j(jp1.a) != null) {
                z91.d();
                return;
            }
            composer.W(356914239);
            composer.p(false);
            wb0 fontResolver = (wb0) composer.j(ks.k);
            // This keeps the text bits (0xe) and moves the style bits down by 3 into 0x70. For
            // example, the style "changed" bit 256 becomes 32, which the prefetch check below
            // tests.
            int textDirty = fullDirty & 0xe | fullDirty >> 3 & 0x70;
            Executor executor = (Executor) composer.j(qg.a);
            // A prefetch runs only if an executor is provided, the API level is at least 28, the
            // text is 8 to 999 characters long, and the device has at least 4 processors. Every
            // other path opens and closes an empty `W(1250991751)` group, so the group count stays
            // the same across branches.
            if (executor != null) {
                int length = text.length();
                if (Build.VERSION.SDK_INT >= 28 && length >= 8 && length < 1000) {
                    Boolean multiCore = qg.b;
                    if (multiCore == null) {
                        // The processor check runs once and is cached in the static `qg.b`; later
                        // calls read the cached Boolean.
                        multiCore = Runtime.getRuntime().availableProcessors() >= 4;
                        qg.b = multiCore;
                    }
                    if (multiCore) {
                        composer.W(1254274527);
                        LayoutDirection layoutDirection = (LayoutDirection) composer.j(ks.n);
                        fz density = (fz) composer.j(ks.h);
                        int styleBits = textDirty & 0x70 ^ 0x30;
                        try {
                            // The remembered `pg` task is rebuilt when the style, layout
                            // direction, text, density or font resolver differs from its slot.
                            // Otherwise the stored task is reused.
                            boolean invalid = (styleBits > 32 && composer.f(style) || (textDirty & 0x30) == 32) | composer.d(layoutDirection.ordinal())
                                    | ((textDirty & 0xe ^ 6) > 4 && composer.f(text) || (textDirty & 6) == 4) | composer.f(density) | composer.h(fontResolver);
                            Object task = composer.L();
                            if (invalid || task == lr.a) {
                                pg prefetch = new pg(style, layoutDirection, text, density, fontResolver);
                                composer.g0(prefetch);
                                task = prefetch;
                            }
                            // The task is submitted again on every composition that passes the
                            // checks above, including when it was reused from the slot.
                            executor.execute((Runnable) task);
                        } catch (RejectedExecutionException e) {
                            // The background prefetch is skipped when the executor refuses it
                        }
                    } else {
                        composer.W(1250991751);
                    }
                } else {
                    composer.W(1250991751);
                }
            } else {
                composer.W(1250991751);
            }
            // This closes whichever of the prefetch groups was opened above.
            composer.p(false);
            composer.W(357875859);
            composer.p(false);
            resolvedOverflow = overflow;
            resolvedSoftWrap = softWrap;
            // The line settings reach layout only through this `k22` element; the node's measure
            // policy `e6.f` does not take them.
            t01 element = modifier.e(new k22(text, style, fontResolver, resolvedOverflow, resolvedSoftWrap, maxLines, resolvedMinLines));
            e6 measurePolicy = e6.f;
            int hashCode = Long.hashCode(composer.T);
            t01 materialized = z42.s0(composer, element);
            mb1 locals = composer.l();
            ir.b.getClass();
            js factory = hr.b;
            composer.a0();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.j0();
            }
            dh0.C(composer, hr.e, measurePolicy);
            dh0.C(composer, hr.d, locals);
            dh0.y(composer, hr.g);
            dh0.C(composer, hr.c, materialized);
            dh0.r(composer, hashCode, hr.f);
            composer.p(true);
        } else {
            // When the body is skipped, the caller's raw values are kept. The restart block also
            // receives `defaults`, so the defaults are applied again when it re-runs.
            composer.R();
            resolvedMinLines = minLines;
            resolvedOverflow = overflow;
            resolvedSoftWrap = softWrap;
        }
        di1 scope = composer.r();
        if (scope != null) {
            scope.d = new og(text, modifier, style, resolvedOverflow, resolvedSoftWrap, maxLines, resolvedMinLines, changed, defaults);
        }
    }

    /**
     * Shows the current time, formatted for the default locale, inside a pill button in a
     * full-width row, followed by an arrow icon. Clicking the button hands `onArrowClick` and
     * `arrowMode` to an `ArgumentClick`. With `BackArrow` the icon is a left arrow; with the
     * expand mode it is a down arrow that rotates and a label that switches between expand and
     * collapse.
     */
    public static final void renderTimeField(boolean is24Hour, boolean expanded, ArrowMode arrowMode, Function1 onArrowClick, t01 modifier, ur composer, int changed) {
        onArrowClick.getClass();
        composer.Y(-1873022936);
        int dirty = changed | (composer.g(is24Hour) ? 4 : 2) | (composer.g(expanded) ? 32 : 16) | (composer.f(arrowMode) ? 256 : 128) | (composer.h(onArrowClick) ? 2048 : 1024);
        if (composer.O(dirty & 1, (dirty & 0x2493) != 9362)) {
            // The pattern slot is recomputed only when `is24Hour` changed or the slot is empty.
            // Here "Hm" asks for 24-hour hours and minutes and "hma" for 12-hour time with an
            // AM/PM marker; if the platform call throws, fixed patterns are used instead.
            int patternInvalid = (dirty & 0xe ^ 6) > 4 && composer.g(is24Hour) || (dirty & 6) == 4 ? 1 : 0;
            Object patternSlot = composer.L();
            vo1 empty = lr.a;
            if (patternInvalid != 0 || patternSlot == empty) {
                try {
                    patternSlot = DateFormat.getBestDateTimePattern(Locale.getDefault(), is24Hour ? "Hm" : "hma");
                } catch (Exception e) {
                    if (is24Hour) {
                        patternSlot = "HH:mm";
                    } else {
                        patternSlot = "h:mm a";
                    }
                }
                composer.g0(patternSlot);
            }
            String pattern = (String) patternSlot;
            // A `SimpleDateFormat` is expensive to build, so it is kept in a slot and rebuilt only
            // when the pattern string changes.
            boolean patternChanged = composer.f(pattern);
            Object formatSlot = composer.L();
            if (patternChanged || formatSlot == empty) {
                formatSlot = new SimpleDateFormat(pattern, Locale.getDefault());
                composer.g0(formatSlot);
            }
            java.text.DateFormat format = (SimpleDateFormat) formatSlot;
            Long now = System.currentTimeMillis();
            Object tickerSlot = composer.L();
            // The ticker is created only once, when its slot is empty; `hj0.w` pairs it with `now`
            // to produce the `currentTime` state read below.
            if (tickerSlot == empty) {
                tickerSlot = new ClockTicker(2, null, 0);
                composer.g0(tickerSlot);
            }
            zv1 currentTime = hj0.w(composer, (Function2) tickerSlot, now);
            // The text is reformatted only when the ticked time value or the format object
            // changes. For example, a new tick with the same format triggers a new `format` call
            // on the new time.
            boolean timeChanged = composer.e(((Number) currentTime.getValue()).longValue()) | composer.f(format);
            Object textSlot = composer.L();
            if (timeChanged || textSlot == empty) {
                textSlot = format.format(new Date(((Number) currentTime.getValue()).longValue()));
                composer.g0(textSlot);
            }
            String timeText = (String) textSlot;
            timeText.getClass();
            gl1 pillShape = hl1.a();
            boolean localSetting = (Boolean) composer.j(e11.a);
            MenuArrow expandMode = MenuArrow.INSTANCE;
            // The arrow turns 180 degrees only when arrowMode is expandMode and expanded is true.
            // The same condition selects the Palette.CARD background below.
            zv1 rotation = ca.a(arrowMode.equals(expandMode) && expanded ? 180.0F : 0.0F, e11.a(localSetting), composer, 3072, 20);
            t01 rowModifier = ms1.c(ms1.b(modifier, 1.0F), 42.0F);
            vo1 horizontalArrangement = e5.d_2;
            vg verticalAlignment = b3.p;
            pl1 rowPolicy = nl1.a(horizontalArrangement, verticalAlignment, composer, 54);
            int hashCode = Long.hashCode(composer.T);
            mb1 locals = composer.l();
            t01 materialized = z42.s0(composer, rowModifier);
            ir.b.getClass();
            js factory = hr.b;
            composer.a0();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.j0();
            }
            ka setPolicy = hr.e;
            dh0.C(composer, setPolicy, rowPolicy);
            ka setLocals = hr.d;
            dh0.C(composer, setLocals, locals);
            Integer compositeKey = hashCode;
            ka setKey = hr.f;
            dh0.r(composer, compositeKey, setKey);
            j4 reuse = hr.g;
            dh0.y(composer, reuse);
            ka setModifier = hr.c;
            dh0.C(composer, setModifier, materialized);
            q01 base = q01.a;
            t01 buttonBackground = ww.n(e5.l(base, pillShape), arrowMode.equals(expandMode) && expanded ? Palette.CARD : vo.f, UiHelpers.DEFAULT_SHAPE);
            // The click handler is rebuilt if `arrowMode` changed, meaning bits 0x380 equal 256,
            // or `onArrowClick` changed, meaning bits 0x1c00 equal 2048.
            int clickChanged = ((dirty & 0x380) != 256 ? 0 : 1) | ((dirty & 0x1c00) == 2048 ? 1 : 0);
            Object clickSlot = composer.L();
            if (clickChanged != 0 || clickSlot == empty) {
                clickSlot = new ArgumentClick(onArrowClick, 2, arrowMode);
                composer.g0(clickSlot);
            }
            t01 button = uc2.H(z42.W(buttonBackground, false, null, (Function0) clickSlot, 15), 14.0F, 7.0F);
            pl1 innerPolicy = nl1.a(e5.b, verticalAlignment, composer, 48);
            int innerHashCode = Long.hashCode(composer.T);
            mb1 innerLocals = composer.l();
            t01 innerMaterialized = z42.s0(composer, button);
            composer.a0();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.j0();
            }
            dh0.C(composer, setPolicy, innerPolicy);
            dh0.C(composer, setLocals, innerLocals);
            dh0.r(composer, innerHashCode, setKey);
            dh0.y(composer, reuse);
            dh0.C(composer, setModifier, innerMaterialized);
            o22 labelStyle = ((n52) composer.j(p52.a)).h;
            x12.b(timeText, null, Palette.TEXT_PRIMARY, 0L, null, 0L, null, 0L, 0, false, 1, 0, labelStyle, composer, 384, 24576, 114682);
            oz0.f(composer, ms1.i(base, 6.0F));
            rj0 icon;
            String description;
            if (arrowMode.equals(BackArrow.INSTANCE)) {
                composer.W(756313015);
                // The vector icon is built only the first time and then stored in the static
                // `fg0.b_2`, so later compositions reuse the same instance. The down arrow below
                // is cached the same way in `oz0.a`.
                icon = fg0.b_2;
                if (icon == null) {
                    qj0 builder = new qj0("AutoMirrored.Rounded.KeyboardArrowLeft", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true,
                            96);
                    int fillType = f82.a;
                    fv1 brush = new fv1(vo.b);
                    qf0 path = new qf0(1);
                    path.l(14.71F, 15.88F);
                    path.j(10.83F, 12.0F);
                    path.k(3.88F, -3.88F);
                    path.g(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                    path.g(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                    path.j(8.71F, 11.3F);
                    path.g(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                    path.k(4.59F, 4.59F);
                    path.g(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                    path.g(0.38F, -0.39F, 0.39F, -1.03F, 0.0F, -1.42F);
                    path.e();
                    qj0.a(builder, path.a, brush);
                    icon = builder.b();
                    fg0.b_2 = icon;
                }
                description = uf0.s(R.string.back, composer);
                composer.p(false);
            } else {
                // Any arrowMode other than BackArrow and expandMode returns here. That happens before
                // the row groups are closed and before the restart block is stored.
                if (!arrowMode.equals(expandMode)) {
                    composer.W(1132766548);
                    composer.p(false);
                    d.b();
                    return;
                }
                composer.W(756523908);
                icon = oz0.a;
                if (icon == null) {
                    qj0 builder = new qj0("Rounded.KeyboardArrowDown", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = f82.a;
                    fv1 brush = new fv1(vo.b);
                    qf0 path = new qf0(1);
                    path.l(8.12F, 9.29F);
                    path.j(12.0F, 13.17F);
                    path.k(3.88F, -3.88F);
                    path.g(0.39F, -0.39F, 1.02F, -0.39F, 1.41F, 0.0F);
                    path.g(0.39F, 0.39F, 0.39F, 1.02F, 0.0F, 1.41F);
                    path.k(-4.59F, 4.59F);
                    path.g(-0.39F, 0.39F, -1.02F, 0.39F, -1.41F, 0.0F);
                    path.j(6.7F, 10.7F);
                    path.g(-0.39F, -0.39F, -0.39F, -1.02F, 0.0F, -1.41F);
                    path.g(0.39F, -0.38F, 1.03F, -0.39F, 1.42F, 0.0F);
                    path.e();
                    qj0.a(builder, path.a, brush);
                    icon = builder.b();
                    oz0.a = icon;
                }
                // For the expand mode the label describes the action a click would take: collapse
                // when `expanded` is true, expand otherwise.
                description = uf0.s(expanded ? R.string.menu_collapse : R.string.menu_expand, composer);
                composer.p(false);
            }
            long iconTint = Palette.TEXT_SECONDARY;
            t01 iconSize = ms1.f(base, 18.0F);
            // The rotation modifier reads the animated `rotation` state, and it is rebuilt only if
            // a different state object arrives.
            boolean rotationChanged = composer.f(rotation);
            Object rotateSlot = composer.L();
            if (rotationChanged || rotateSlot == empty) {
                rotateSlot = new ArrowRotation(4, rotation);
                composer.g0(rotateSlot);
            }
            fj0.a(icon, description, rq0.E(iconSize, (Function1) rotateSlot), iconTint, composer, 3072);
            // The first `p(true)` closes the inner button node and the second closes the outer row
            // node.
            composer.p(true);
            composer.p(true);
        } else {
            composer.R();
        }
        di1 scope = composer.r();
        if (scope != null) {
            scope.d = new TimeFieldRestart(is24Hour, expanded, arrowMode, onArrowClick, modifier, changed);
        }
    }

    /**
     * Draws one menu entry as a full-width, rounded, card-coloured clickable row. The row holds
     * the entry's icon, a spacer and its label read from string resources.
     */
    public static final void renderMenuEntry(MenuEntry entry, Function0 onClick, ur composer, int changed) {
        composer.Y(2049413474);
        // The entry is compared by its ordinal, not by identity: 4 or 2 for the entry, 32 or 16
        // for `onClick`.
        int dirty = changed | (composer.d(entry.ordinal()) ? 4 : 2) | (composer.h(onClick) ? 32 : 16);
        if (composer.O(dirty & 1, (dirty & 0x13) != 18)) {
            // The Exit entry uses STATUS_ERROR for both icon and label. Every other entry uses
            // TEXT_SECONDARY for the icon and TEXT_PRIMARY for the label.
            boolean isExit = entry == MenuEntry.Exit;
            long iconTint = isExit ? Palette.STATUS_ERROR : Palette.TEXT_SECONDARY;
            gl1 shape = hl1.b(13.0F);
            q01 base = q01.a;
            t01 itemModifier = uc2.I(z42.W(ww.n(e5.l(ms1.c(ms1.b(base, 1.0F), 44.0F), shape), Palette.CARD, UiHelpers.DEFAULT_SHAPE), false, null, onClick, 15),
                    14.0F, 0.0F, 2);
            pl1 rowPolicy = nl1.a(e5.d_2, b3.p, composer, 54);
            int hashCode = Long.hashCode(composer.T);
            mb1 locals = composer.l();
            t01 materialized = z42.s0(composer, itemModifier);
            ir.b.getClass();
            js factory = hr.b;
            composer.a0();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.j0();
            }
            dh0.C(composer, hr.e, rowPolicy);
            dh0.C(composer, hr.d, locals);
            dh0.r(composer, hashCode, hr.f);
            dh0.y(composer, hr.g);
            dh0.C(composer, hr.c, materialized);
            // The icon is passed a null description, leaving the text label as the only
            // description of the row.
            fj0.a(entry.icon, null, ms1.f(base, 18.0F), iconTint, composer, 432);
            oz0.f(composer, ms1.i(base, 11.0F));
            String label = uf0.s(entry.label, composer);
            o22 labelStyle = ((n52) composer.j(p52.a)).j;
            x12.b(label, null, isExit ? Palette.STATUS_ERROR : Palette.TEXT_PRIMARY, 0L, null, 0L, null, 0L, 0, false, 1, 0, labelStyle, composer, 0, 24576, 114682);
            composer.p(true);
        } else {
            composer.R();
        }
        di1 scope = composer.r();
        if (scope != null) {
            scope.d = new MenuEntryRestart(changed, 0, entry, onClick);
        }
    }

    /**
     * Creates an `xr1` from `defaults` bits: bit 1 sets replay to 0, where it is otherwise 1; bit
     * 2 sets `extraBufferCapacity` to 0; bit 4 sets the overflow strategy to `SUSPEND`. A negative
     * extra capacity, or a non-suspend strategy with no buffer at all, is reported through `u3.d`
     * or `z91.m`, and null is returned if that call comes back.
     */
    public static xr1 createSharedFlow(int extraBufferCapacity, int defaults, bj onBufferOverflow) {
        int replay;
        if ((defaults & 1) != 0) {
            replay = 0;
        } else {
            replay = 1;
        }
        if ((defaults & 2) != 0) {
            extraBufferCapacity = 0;
        }
        int overflowDefault = defaults & 4;
        bj suspend = bj.SUSPEND;
        if (overflowDefault != 0) {
            onBufferOverflow = suspend;
        }
        if (extraBufferCapacity >= 0) {
            if (replay <= 0 && extraBufferCapacity <= 0 && onBufferOverflow != suspend) {
                z91.m(onBufferOverflow, "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ");
                return null;
            }
            // For example, replay 1 and extra capacity 4 give a capacity of 5. Extra capacity
            // `Integer.MAX_VALUE` plus replay 1 wraps to a negative int and is clamped by the next
            // line.
            int total = extraBufferCapacity + replay;
            // Overflowed sums are clamped to the largest capacity
            int bufferCapacity = total < 0 ? Integer.MAX_VALUE : total;
            return new xr1(replay, bufferCapacity, onBufferOverflow);
        }
        u3.d(i90.k("extraBufferCapacity cannot be negative, but was ", extraBufferCapacity));
        return null;
    }

    public static final h7 createPaint() {
        // ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG | DITHER_FLAG
        return new h7(new Paint(7));
    }

    /**
     * An alpha of exactly 1 returns the same modifier, adding no element. Any other value,
     * including values above 1 or below 0, goes to `rq0.G`.
     */
    public static final t01 applyAlpha(t01 modifier, float alpha) {
        if (alpha == 1.0F) {
            return modifier;
        }
        return rq0.G(modifier, alpha, null, 520187);
    }

    /**
     * Searches the first `size` elements, which must be sorted in ascending order. It returns the
     * index of a match, or `~insertionPoint`, which is negative, when there is none. With
     * duplicates, any matching index may be returned.
     */
    public static final int binarySearchInts(int[] values, int size, int key) {
        values.getClass();
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even if `low + high` overflows int.
            int mid = (low + high) >>> 1;
            int midValue = values[mid];
            if (midValue < key) {
                low = mid + 1;
            } else {
                if (midValue <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // Tracing [1, 3, 5] with key 4: mid 1 (3 < 4) sets low to 2, mid 2 (5 > 4) sets high to 1,
        // and the loop ends returning ~2, which is -3. A `size` of 0 returns -1.
        return ~low;
    }

    /**
     * Same algorithm and return convention as `binarySearchInts`, applied to longs.
     */
    public static final int binarySearchLongs(long[] values, int size, long key) {
        values.getClass();
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = values[mid];
            if (midValue < key) {
                low = mid + 1;
            } else {
                if (midValue <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }

    public static final t01 applyTransform(t01 modifier, ji transform) {
        return modifier.e(new hi(transform));
    }

    /**
     * Closes `closeable` after a block has finished; a null closeable does nothing.
     */
    public static final void closeSafely(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no earlier `cause`, a failure from `close` is thrown unchanged through
                // `rethrow`, checked exceptions included.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                // When the block already failed with `cause`, a failure from `close` is handed to
                // `sz0.i` together with `cause` and is not thrown here, so the caller keeps
                // `cause` as the primary error.
                try {
                    closeable.close();
                    return;
                } catch (Throwable suppressed) {
                    sz0.i(cause, suppressed);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // `rethrow` always throws; the `throw` keyword only satisfies the compiler's flow
            // checks.
            throw rethrow(thrown);
        }
    }

    /**
     * Both arguments pack two floats, the first in the high 32 bits and the second in the low 32
     * bits, as `dragPosition` builds them. The result is the smaller of the two `target/size`
     * ratios, the uniform scale that fits `size` inside `target`. For example, size 200x100 and
     * target 100x100 give min(0.5, 1.0) = 0.5. A zero component in `size` yields Infinity, or NaN
     * when the target component is also zero.
     */
    public static final float minScaleFactor(long size, long target) {
        return Math.min(Float.intBitsToFloat((int) (target >> 32)) / Float.intBitsToFloat((int) (size >> 32)),
                Float.intBitsToFloat((int) (target & 0xffffffffL)) / Float.intBitsToFloat((int) (size & 0xffffffffL)));
    }

    public static final t01 applyDrawModifier(t01 modifier, Function1 onDraw) {
        return modifier.e(new lb0(onDraw));
    }

    /**
     * The flow is returned as-is only when `capacity` is 0 or -3 and the strategy is `SUSPEND`.
     * Any other capacity, or any other strategy, wraps it in an `rm` that carries the context,
     * capacity and strategy.
     */
    public static final ka0 buildChannel(ur1 flow, mv context, int capacity, bj onBufferOverflow) {
        if (capacity != 0 && capacity != -3 || onBufferOverflow != bj.SUSPEND) {
            return new rm(flow, context, capacity, onBufferOverflow);
        }
        return flow;
    }

    /**
     * Loads a drawable through a process-wide `vj1` manager that is created on first use.
     */
    public static final Drawable loadDrawable(Context context, int resId) {
        vj1 current = vj1.d;
        vj1 manager;
        // The field is read again inside the class lock, so threads racing here all end up with
        // the one instance that was stored.
        synchronized (vj1.class) {
            manager = vj1.d;
            if (manager == null) {
                manager = new vj1();
                vj1.d = manager;
            }
        }
        Drawable drawable = manager.b(context, resId);
        // A null result is reported through `d.c` with the resource id in the message, and null is
        // returned if that call comes back.
        if (drawable != null) {
            return drawable;
        }
        d.c(i90.k("Invalid resource ID: ", resId));
        return null;
    }

    public static final long dragPosition(t92 event) {
        // The event's `f` field must hold a `DragEvent`, or the cast fails. Raw float bits are
        // kept as they are, and the `& 0xffffffffL` on y stops a negative y's sign bits from
        // overwriting x in the high half.
        DragEvent dragEvent = (DragEvent) event.f;
        float x = dragEvent.getX();
        float y = dragEvent.getY();
        // x in the high 32 bits, y in the low 32 bits
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /**
     * Sends a coroutine failure to the handler found in `context` under key `b3.B`, and falls back
     * to `ww.B` when there is none or when the handler itself throws.
     */
    public static final void handleCoroutineException(mv context, Throwable exception) {
        // An `s00` is unwrapped to its `e` field before the handler sees it.
        if (exception instanceof s00) {
            exception = ((s00) exception).e;
        }
        try {
            pv handler = (pv) context.o(b3.B);
            if (handler != null) {
                handler.p(context, exception);
                return;
            }
        } catch (Throwable handlerError) {
            // If the handler threw a different throwable, the original is passed to `sz0.i` with a
            // new RuntimeException wrapping the handler's error, and that wrapper is what reaches
            // `ww.B`. If the handler rethrew the same exception, it is forwarded unchanged.
            if (exception != handlerError) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                sz0.i(wrapped, exception);
                exception = wrapped;
            }
            ww.B(context, exception);
            return;
        }
        // This is reached only when no handler is present; a handler that returns normally exits
        // earlier.
        ww.B(context, exception);
    }

    public static final t01 applyLeading(t01 modifier, Function1 callback) {
        return modifier.e(new tq0(callback, null));
    }

    public static final t01 applyTrailing(t01 modifier, Function1 callback) {
        return modifier.e(new tq0(null, callback));
    }

    /**
     * `firstIndex` maps straight to `findPrevious` and `lastIndex` to `findNext`, with no further
     * checks.
     */
    @Override
    public int firstIndex(int offset) {
        return findPrevious(offset);
    }

    @Override
    public int lastIndex(int offset) {
        return findNext(offset);
    }

    /**
     * Returns `findNext(offset)` only if a further `findNext` from that result also exists;
     * otherwise it returns -1. For example, with `findNext(5)` = 9 and `findNext(9)` = -1,
     * `previousIndex(5)` is -1.
     */
    @Override
    public int previousIndex(int offset) {
        int next = findNext(offset);
        if (next == -1 || findNext(next) == -1) {
            return -1;
        }
        return next;
    }

    /**
     * Mirrors `previousIndex` using `findPrevious`: the first result is returned only when a
     * second step back from it also exists, otherwise -1.
     */
    @Override
    public int nextIndex(int offset) {
        int previous = findPrevious(offset);
        if (previous == -1 || findPrevious(previous) == -1) {
            return -1;
        }
        return previous;
    }

    public abstract int findPrevious(int offset);

    public abstract int findNext(int offset);

    public abstract void onFailure(Throwable error);

    public abstract void consume(gg value);

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to `T` is unchecked and erased at run time, so the throwable leaves exactly as
        // it came in, whatever its type, and the method never returns normally.
        throw (T) thrown;
    }
}
