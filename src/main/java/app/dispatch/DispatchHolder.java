/*
 * Several unrelated behaviours share this one class. The int kind set at construction chooses the
 * behaviour, and the two Object slots first and second hold its state, which each method casts to
 * the type it needs. Constructors fix kind and fill the slots. Kind 22 acts as a value pair
 * through equals, hashCode and toString. Kind 14 is a map of work-spec keys to tokens guarded by
 * the lock object in first, kind 16 is a name-to-id registry, kind 17 is a table of counted locks,
 * and the default kind is an operator table that evaluate consults. A method only works on a
 * holder whose slots hold the types it casts them to.
 */
package app.dispatch;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.v_2;
import androidx.cardview.widget.CardView;

import com.google.android.gms.internal.ads.a0_2;
import com.google.android.gms.internal.ads.ba1;
import com.google.android.gms.internal.ads.bj;
import com.google.android.gms.internal.ads.e4_2;
import com.google.android.gms.internal.ads.f4_2;
import com.google.android.gms.internal.ads.f71;
import com.google.android.gms.internal.ads.g4_2;
import com.google.android.gms.internal.ads.g71;
import com.google.android.gms.internal.ads.ge0;
import com.google.android.gms.internal.ads.hv0;
import com.google.android.gms.internal.ads.i11;
import com.google.android.gms.internal.ads.i4_2;
import com.google.android.gms.internal.ads.ic_2;
import com.google.android.gms.internal.ads.j41;
import com.google.android.gms.internal.ads.jj;
import com.google.android.gms.internal.ads.lc_2;
import com.google.android.gms.internal.ads.lo;
import com.google.android.gms.internal.ads.mq;
import com.google.android.gms.internal.ads.mr;
import com.google.android.gms.internal.ads.mx0;
import com.google.android.gms.internal.ads.og;
import com.google.android.gms.internal.ads.oi;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.po;
import com.google.android.gms.internal.ads.ql0;
import com.google.android.gms.internal.ads.qo;
import com.google.android.gms.internal.ads.ri0;
import com.google.android.gms.internal.ads.s70;
import com.google.android.gms.internal.ads.tj;
import com.google.android.gms.internal.ads.u0_2;
import com.google.android.gms.internal.ads.uw0;
import com.google.android.gms.internal.ads.w1_2;
import com.google.android.gms.internal.ads.wq;
import com.google.android.gms.internal.ads.xb1;
import com.google.android.gms.internal.ads.y60;
import com.google.android.gms.internal.ads.y9_2;
import com.google.android.gms.internal.ads.yq0;
import com.google.android.gms.internal.ads.z10;
import com.google.android.gms.internal.ads.zm0;
import com.google.android.gms.internal.ads.zzbvi;
import com.google.android.gms.internal.measurement.w_2;

import ie.g0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

import p0.b0_2;
import p0.o0_2;
import p0.v0_2;

import tf.TextTipBinding;

import z6.y_2;

public final class DispatchHolder implements j.a_2, e4_2, p7.b_2, z6.e_2, uw0, mr, yq0, ge0, t9.c_2 {
    // Selects which behaviour the shared methods use.
    public final int kind;
    /**
     * Primary slot. For example, it holds the monitor object for kind 14, the id map for kind 16,
     * the lock map for kind 17 and the operator map for the default kind.
     */
    public Object first;
    /**
     * Secondary slot. For example, it holds the token map for kind 14, the id counter for kind 16
     * and the fallback operator handler for the default kind.
     */
    public Object second;

    /**
     * Plain constructor that stores kind and both slots. fromStrings uses it with kind 19.
     */
    public DispatchHolder(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Each string is written into one shared rf.e_2 buffer by ob.o_2.x, one byte is read off, and
     * buffer.q(buffer.w) gives the result stored at the same index. first gets a clone of the
     * input array, so later writes to the caller's array don't reach the holder. second gets
     * rf.n.h of the results.
     */
    public static DispatchHolder fromStrings(String... strings) {
        try {
            rf.h_2[] results = new rf.h_2[strings.length];
            rf.e_2 buffer = new rf.e_2();
            for (int i = 0; i < strings.length; i++) {
                ob.o_2.x(buffer, strings[i]);
                buffer.readByte();
                results[i] = buffer.q(buffer.w);
            }
            return new DispatchHolder(19, strings.clone(), rf.n.h(results), false);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * An empty list maps to the shared g0_2.x instance rather than a new wrapper. Any other list
     * is wrapped as given.
     */
    public static g0_2 wrapList(List list) {
        return list.isEmpty() ? g0_2.x : new g0_2(list);
    }

    /**
     * Kind 10 keeps the application context rather than the passed one, together with a w1_2(5)
     * config. The default branch of a() reads both of them.
     */
    public DispatchHolder(Context context) {
        this.kind = 10;
        w1_2 config = new w1_2(5);
        this.first = context.getApplicationContext();
        this.second = config;
    }

    /**
     * Kind 0 keeps the database in first, which getTagsForWorkSpec queries. second gets a Binder
     * built over the same database.
     */
    public DispatchHolder(q1.p_2 database) {
        this.kind = 0;
        this.first = database;
        this.second = new Binder(database, 6);
        new PromoItem(database, 15);
    }

    /**
     * Kind 21 keeps only the matcher. The input is handed to fc.j_2.f with the label input and is
     * not stored.
     */
    public DispatchHolder(Matcher matcher, CharSequence charSequence) {
        this.kind = 21;
        fc.j_2.f(charSequence, "input");
        this.first = matcher;
    }

    /**
     * The argument order differs from the four-argument constructor: second comes first, then
     * kind, then first.
     */
    public DispatchHolder(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 15 pairs the value with the thread that built the holder.
     */
    public DispatchHolder(Object value) {
        this.kind = 15;
        this.first = value;
        this.second = Thread.currentThread();
    }

    /**
     * Kind 3 keeps the reader in second. first gets a u0_2 scratch over a 4-byte array, which c
     * refills for every entry.
     */
    public DispatchHolder(g4_2 sparseArray) {
        this.kind = 3;
        this.second = sparseArray;
        this.first = new u0_2(4, new byte[4]);
    }

    /**
     * Kind 18 keeps str in second and source in first.
     */
    public DispatchHolder(String str, a8.b_2 source, fe.d extra) {
        this.kind = 18;
        this.second = str;
        this.first = source;
    }

    /**
     * Kind 20 keeps only the card view, which setCardPadding reads. first stays null.
     */
    public DispatchHolder(CardView cardView) {
        this.kind = 20;
        this.second = cardView;
    }

    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 14 is used by contains, removeEntry, removeByWorkSpecId and getOrCreate. All of
            // them synchronize on the plain Object in first before touching the LinkedHashMap in
            // second.
            case 14: {
                this.first = new Object();
                this.second = new LinkedHashMap();
                return;
            }
            // Kind 16 is used by idFor: names map to ids in first, and second hands out the next
            // id.
            case 16: {
                this.first = new ConcurrentHashMap();
                this.second = new AtomicInteger(0);
                return;
            }
            // Kind 17 is used by releaseLock: keys map to l3.b_2 locks in first, and a released
            // lock is handed to second.
            case 17: {
                this.first = new HashMap();
                this.second = new l3.c_2(0);
                return;
            }
            // Both slots stay null. A kind 22 pair of null and null therefore equals any o0.b_2
            // whose a and b are both null, and it hashes to 0.
            case 22: {
                return;
            }
            // Any other kind builds the operator table. first maps operator keys to the t_2 group
            // that handles them, and second is the t_2(6) fallback that evaluate uses for names
            // missing from the map.
            default: {
                this.first = new HashMap();
                this.second = new com.google.android.gms.internal.measurement.t_2(6);
                // Each group's list a must be filled before registerOperators runs, because that
                // method reads the list at call time. If an operator sat in two groups, the later
                // registration would win, since put replaces the key.
                com.google.android.gms.internal.measurement.t_2 bitwise = new com.google.android.gms.internal.measurement.t_2(0);
                ArrayList bitwiseOps = bitwise.a;
                bitwiseOps.add(w_2.BITWISE_AND);
                bitwiseOps.add(w_2.BITWISE_LEFT_SHIFT);
                bitwiseOps.add(w_2.BITWISE_NOT);
                bitwiseOps.add(w_2.BITWISE_OR);
                bitwiseOps.add(w_2.BITWISE_RIGHT_SHIFT);
                bitwiseOps.add(w_2.BITWISE_UNSIGNED_RIGHT_SHIFT);
                bitwiseOps.add(w_2.BITWISE_XOR);
                this.registerOperators(bitwise);
                com.google.android.gms.internal.measurement.t_2 comparison = new com.google.android.gms.internal.measurement.t_2(1);
                ArrayList comparisonOps = comparison.a;
                comparisonOps.add(w_2.EQUALS);
                comparisonOps.add(w_2.GREATER_THAN);
                comparisonOps.add(w_2.GREATER_THAN_EQUALS);
                comparisonOps.add(w_2.IDENTITY_EQUALS);
                comparisonOps.add(w_2.IDENTITY_NOT_EQUALS);
                comparisonOps.add(w_2.LESS_THAN);
                comparisonOps.add(w_2.LESS_THAN_EQUALS);
                comparisonOps.add(w_2.NOT_EQUALS);
                this.registerOperators(comparison);
                com.google.android.gms.internal.measurement.t_2 control = new com.google.android.gms.internal.measurement.t_2(2);
                ArrayList controlOps = control.a;
                controlOps.add(w_2.APPLY);
                controlOps.add(w_2.BLOCK);
                controlOps.add(w_2.BREAK);
                controlOps.add(w_2.CASE);
                controlOps.add(w_2.DEFAULT);
                controlOps.add(w_2.CONTINUE);
                controlOps.add(w_2.DEFINE_FUNCTION);
                controlOps.add(w_2.FN);
                controlOps.add(w_2.IF);
                controlOps.add(w_2.QUOTE);
                controlOps.add(w_2.RETURN);
                controlOps.add(w_2.SWITCH);
                controlOps.add(w_2.TERNARY);
                this.registerOperators(control);
                com.google.android.gms.internal.measurement.t_2 logical = new com.google.android.gms.internal.measurement.t_2(3);
                ArrayList logicalOps = logical.a;
                logicalOps.add(w_2.AND);
                logicalOps.add(w_2.NOT);
                logicalOps.add(w_2.OR);
                this.registerOperators(logical);
                com.google.android.gms.internal.measurement.t_2 loops = new com.google.android.gms.internal.measurement.t_2(4);
                ArrayList loopOps = loops.a;
                loopOps.add(w_2.FOR_IN);
                loopOps.add(w_2.FOR_IN_CONST);
                loopOps.add(w_2.FOR_IN_LET);
                loopOps.add(w_2.FOR_LET);
                loopOps.add(w_2.FOR_OF);
                loopOps.add(w_2.FOR_OF_CONST);
                loopOps.add(w_2.FOR_OF_LET);
                loopOps.add(w_2.WHILE);
                this.registerOperators(loops);
                com.google.android.gms.internal.measurement.t_2 arithmetic = new com.google.android.gms.internal.measurement.t_2(5);
                ArrayList arithmeticOps = arithmetic.a;
                arithmeticOps.add(w_2.ADD);
                arithmeticOps.add(w_2.DIVIDE);
                arithmeticOps.add(w_2.MODULUS);
                arithmeticOps.add(w_2.MULTIPLY);
                arithmeticOps.add(w_2.NEGATE);
                arithmeticOps.add(w_2.POST_DECREMENT);
                arithmeticOps.add(w_2.POST_INCREMENT);
                arithmeticOps.add(w_2.PRE_DECREMENT);
                arithmeticOps.add(w_2.PRE_INCREMENT);
                arithmeticOps.add(w_2.SUBTRACT);
                this.registerOperators(arithmetic);
                com.google.android.gms.internal.measurement.t_2 misc = new com.google.android.gms.internal.measurement.t_2(7);
                ArrayList miscOps = misc.a;
                miscOps.add(w_2.ASSIGN);
                miscOps.add(w_2.CONST);
                miscOps.add(w_2.CREATE_ARRAY);
                miscOps.add(w_2.CREATE_OBJECT);
                miscOps.add(w_2.EXPRESSION_LIST);
                miscOps.add(w_2.GET);
                miscOps.add(w_2.GET_INDEX);
                miscOps.add(w_2.GET_PROPERTY);
                miscOps.add(w_2.NULL);
                miscOps.add(w_2.SET_PROPERTY);
                miscOps.add(w_2.TYPEOF);
                miscOps.add(w_2.UNDEFINED);
                miscOps.add(w_2.VAR);
                this.registerOperators(misc);
                return;
            }
        }
    }

    /**
     * Neither branch uses the four arguments.
     */
    @Override
    public void A(String s1, int i, String s2, boolean z) {
        switch (this.kind) {
            // Kind 7 sends a message map whose id is copied from the map in second to first's b.
            // If second has no id, null is sent.
            case 7: {
                HashMap map = new HashMap();
                map.put("messageType", "validatorHtmlLoaded");
                map.put("id", (String) ((Map) this.second).get("id"));
                ((z10) this.first).b.b(map);
                return;
            }
            default: {
                wq view = (wq) this.second;
                view.f0();
                view.I().K();
                return;
            }
        }
    }

    /**
     * Both this and S report to the qo in first. Here the cause number is turned into a message by
     * f4.a_2.e with the prefix and passed to c.
     */
    @Override
    public void Q(int cause) {
        RuntimeException e = new RuntimeException(f4.a_2.e(cause, "onConnectionSuspended: "));
        ((qo) this.first).c(e);
    }

    /**
     * On success, first's b gets the og from t on second's x. A DeadObjectException is routed to c
     * instead of propagating.
     */
    @Override
    public void S() {
        try {
            ((qo) this.first).b((og) ((y9_2) ((l7.f) this.second).x).t());
        } catch (DeadObjectException e) {
            ((qo) this.first).c(e);
        }
    }

    /**
     * The code from error.a() is forwarded to the jj listener in first.
     */
    @Override
    public void T(p6.a_2 error) {
        jj listener = (jj) this.first;
        try {
            listener.r(error.a());
        } catch (RemoteException e) {
            // A RemoteException is not rethrown: lo.d() runs and T returns normally.
            lo.d();
        }
    }

    /**
     * The context is read and null-checked before second's a_4 runs, so a null context throws
     * without ever asking second for the manager.
     */
    @Override
    public Object a_4() {
        Context context = ((com.google.android.play.core.appupdate.g_2) this.first).v.v;
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        Object manager = ((t9.c_2) this.second).a_4();
        return new com.google.android.play.core.appupdate.l_2(context, (com.google.android.play.core.appupdate.m_2) manager);
    }

    /**
     * Does nothing for all three arguments.
     */
    @Override
    public void b(ql0 ql, a0_2 a0, i4_2 i4) {
    }

    @Override
    public void c(ri0 data) {
        if (data.o() == 0 && (data.o() & 0x80) != 0) {
            data.f(6);
            // Each entry takes four bytes, so 12 remaining bytes give 3 entries. Any remainder of
            // 1 to 3 bytes is not read.
            int entryCount = data.h() / 4;
            g4_2 reader = (g4_2) this.second;
            for (int index = 0; index < entryCount; index++) {
                // The same scratch in first is reused for every entry and every call. The widths
                // read below, 16, 3 and 13, add up to 32 bits, the four bytes copied in.
                u0_2 scratch = (u0_2) this.first;
                data.a(scratch.a, 0, 4);
                scratch.q(0);
                int entryNumber = scratch.f(16);
                scratch.s(3);
                // When the 16-bit number is 0, the last 13 bits are skipped and nothing is
                // registered.
                if (entryNumber == 0) {
                    scratch.s(13);
                } else {
                    int entryId = scratch.f(13);
                    // An id that is already present keeps its existing f4_2, so duplicate ids
                    // don't replace entries.
                    if (reader.e.get(entryId) == null) {
                        reader.e.put(entryId, new f4_2(new xb1(reader, entryId)));
                    }
                }
            }
            // Key 0 is removed from reader.e after the loop, whether or not this call added it.
            reader.e.remove(0);
        }
    }

    /**
     * Kind 14 only. The check runs under first's monitor, so it sees a consistent map.
     */
    public final boolean contains(WorkSpecKey id) {
        synchronized (this.first) {
            return ((LinkedHashMap) this.second).containsKey(id);
        }
    }

    /**
     * Forwards to the j.a_2 in first without changes.
     */
    @Override  // j.a_2
    public boolean e(j.b_2 mode, MenuItem menuItem) {
        return ((j.a_2) this.first).e(mode, menuItem);
    }

    @Override
    public boolean equals(Object o) {
        // Only kind 22 compares by value. Every other kind keeps identity equality.
        switch (this.kind) {
            case 22: {
                boolean equal = false;
                if (o instanceof o0.b_2) {
                    o0.b_2 pair = (o0.b_2) o;
                    Object otherFirst = pair.a;
                    // The == test covers the case where both values are null. A null on one side
                    // only compares as unequal.
                    if (otherFirst == this.first || otherFirst != null && otherFirst.equals(this.first)) {
                        Object otherSecond = pair.b;
                        if (otherSecond == this.second || otherSecond != null && otherSecond.equals(this.second)) {
                            equal = true;
                        }
                    }
                }
                return equal;
            }
            default: {
                return super.equals(o);
            }
        }
    }

    @Override
    public Object f(Object object) {
        // The first slot must be a jj and the second an oi.
        y_2 ad = (y_2) object;
        jj listener = (jj) this.first;
        // A null ad is reported through lo.f and listener.a, and f returns null. If that report
        // throws a RemoteException, lo.d() runs and null is still returned.
        if (ad == null) {
            lo.f("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                listener.a("Adapter returned null.");
                return null;
            }
            catch (RemoteException e) {
            }
            lo.d();
            return null;
        }
        // A RemoteException from Z1 only triggers lo.d(), so a tj over second is returned either
        // way.
        try {
            listener.Z1(new bj(ad));
        }
        catch (RemoteException e) {
            lo.d();
        }
        return new tj(((oi) this.second));
    }

    /**
     * Forwards to the j.a_2 in first without changes.
     */
    @Override  // j.a_2
    public boolean g(j.b_2 mode, k.j_2 menu) {
        return ((j.a_2) this.first).g(mode, menu);
    }

    @Override
    public int hashCode() {
        // For kind 22, null slots count as 0, which matches equals. For example, a pair of null
        // and x hashes to x.hashCode(). XOR gives a swapped pair the same hash.
        switch (this.kind) {
            case 22: {
                int firstHash = this.first == null ? 0 : this.first.hashCode();
                return firstHash ^ (this.second != null ? this.second.hashCode() : 0);
            }
            default: {
                return super.hashCode();
            }
        }
    }

    /**
     * The wrapped j.a_2 is told first, and only then is the delegate cleaned up. If R is set, the
     * pending S callback is removed from the decor view.
     */
    @Override  // j.a_2
    public void i(j.b_2 mode) {
        ((j.a_2) this.first).i(mode);
        androidx.appcompat.app.g0_2 delegate = (androidx.appcompat.app.g0_2) this.second;
        if (delegate.R != null) {
            delegate.G.getDecorView().removeCallbacks(delegate.S);
        }
        // The v0_2 already in T gets b() before being replaced, so the new one built for Q with
        // a(0.0F) is the only one held in T.
        if (delegate.Q != null) {
            v0_2 running = delegate.T;
            if (running != null) {
                running.b();
            }
            v0_2 fadeOut = o0_2.a(delegate.Q);
            fadeOut.a(0.0F);
            delegate.T = fadeOut;
            fadeOut.d(new v_2(this, 2));
        }
        // P is cleared and b0_2.c runs on V before H, whether or not Q was set.
        delegate.P = null;
        ViewGroup group = delegate.V;
        WeakHashMap viewMap = o0_2.a;
        b0_2.c(group);
        delegate.H();
    }

    /**
     * b0_2.c runs on the delegate's V before the call is forwarded to first.
     */
    @Override  // j.a_2
    public boolean j(j.b_2 mode, Menu menu) {
        ViewGroup group = ((androidx.appcompat.app.g0_2) this.second).V;
        WeakHashMap viewMap = o0_2.a;
        b0_2.c(group);
        return ((j.a_2) this.first).j(mode, menu);
    }

    /**
     * Kind 16. Ids are handed out in first-request order, so the first name gets 0, the next gets
     * 1, and asking for the first again returns 0.
     */
    public int idFor(kc.d kClass) {
        fc.j_2.f(kClass, "kClass");
        ConcurrentHashMap ids = (ConcurrentHashMap) this.first;
        String name = kClass.p();
        fc.j_2.c(name);
        fc.j_2.f(ids, "<this>");
        // The fast path reads without locking. Only a miss enters the synchronized block.
        Integer existing = (Integer) ids.get(name);
        int id;
        if (existing == null) {
            synchronized (ids) {
                // The second lookup inside the lock stops two threads that both missed from each
                // taking a counter value for the same name.
                Number number = (Integer) ids.get(name);
                if (number == null) {
                    number = ((AtomicInteger) this.second).getAndIncrement();
                    ids.putIfAbsent(name, number.intValue());
                }
                id = number.intValue();
            }
        } else {
            id = existing;
        }
        return id;
    }

    @Override
    public void l_4(Object o) {
        ((g71) o).l((f71) this.first, (ba1) this.second);
    }

    /**
     * DISTINCT keeps each tag once per id. The list is sized from the cursor count, and a NULL tag
     * column is kept as a null element.
     */
    public ArrayList getTagsForWorkSpec(String workSpecId) {
        q1.q_2 statement = q1.q_2.c(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (workSpecId == null) {
            statement.C(1);
        }
        else {
            statement.r(1, workSpecId);
        }
        q1.p_2 database = (q1.p_2) this.first;
        // database.b() runs before the query is issued.
        database.b();
        Cursor cursor = database.m(statement, null);
        try {
            ArrayList tags = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                tags.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return tags;
        }
        finally {
            // The cursor is closed and the statement released even when reading throws.
            cursor.close();
            statement.d();
        }
    }

    /**
     * Kind 17. lock.b counts holders. With b at 2 a release leaves 1 and keeps the entry; with b
     * at 1 it drops to 0, the entry is removed and the lock is handed to second. A missing key is
     * passed to d4.g_2.c with a not-null message.
     */
    public void releaseLock(String key) {
        l3.b_2 lock;
        synchronized (this) {
            Object value = ((HashMap) this.first).get(key);
            d4.g_2.c(value, "Argument must not be null");
            lock = (l3.b_2) value;
            int holders = lock.b;
            if (holders < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + key + ", interestedThreads: " + lock.b);
            }
            lock.b = holders - 1;
            if (holders - 1 == 0) {
                l3.b_2 removed = (l3.b_2) ((HashMap) this.first).remove(key);
                // The removed value must be the same lock just decremented; otherwise the map no
                // longer matches the count.
                if (!removed.equals(lock)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lock + ", but actually removed: " + removed + ", safeKey: " + key);
                }
                ((l3.c_2) this.second).b(removed);
            }
        }
        // unlock runs after this holder's monitor is released, so the monitor is not held while
        // unlocking.
        lock.a.unlock();
    }

    /**
     * Kind 14. Returns the removed token, or null when id had none.
     */
    public f2.k_2 removeEntry(WorkSpecKey id) {
        fc.j_2.f(id, "id");
        synchronized (this.first) {
            return (f2.k_2) ((LinkedHashMap) this.second).remove(id);
        }
    }

    /**
     * Kind 14. Matches are gathered first and removed in a second loop, because removing from a
     * LinkedHashMap while iterating its entry set throws ConcurrentModificationException. The
     * returned tokens keep the map's insertion order.
     */
    public List removeByWorkSpecId(String workSpecId) {
        List tokens;
        fc.j_2.f(workSpecId, "workSpecId");
        synchronized (this.first) {
            LinkedHashMap trackers = (LinkedHashMap) this.second;
            LinkedHashMap matching = new LinkedHashMap();
            for (Object entry : trackers.entrySet()) {
                if (fc.j_2.a(((WorkSpecKey) ((Map.Entry) entry).getKey()).a, workSpecId)) {
                    matching.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                }
            }
            for (Object key : matching.keySet()) {
                ((LinkedHashMap) this.second).remove(key);
            }
            tokens = tb.k_2.H0(matching.values());
        }
        return tokens;
    }

    /**
     * y keeps the requested padding. CardView.a gets each side plus the matching inset from x, so
     * left 8 with x.left 4 becomes 12.
     */
    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.second;
        cardView.y.set(left, top, right, bottom);
        Rect insets = cardView.x;
        CardView.a(cardView, left + insets.left, top + insets.top, right + insets.right, bottom + insets.bottom);
    }

    /**
     * Kind 14. A miss creates and stores a token, so repeated calls with the same id return the
     * same token until it is removed.
     */
    public f2.k_2 getOrCreate(WorkSpecKey id) {
        synchronized (this.first) {
            LinkedHashMap trackers = (LinkedHashMap) this.second;
            Object token = trackers.get(id);
            if (token == null) {
                token = new f2.k_2(id);
                trackers.put(id, token);
            }
            return (f2.k_2) token;
        }
    }

    /**
     * aa.b_2.G is applied to state first. Values that are not p_2 calls are returned unchanged.
     * Call names missing from first go to the fallback handler in second.
     */
    public com.google.android.gms.internal.measurement.o_2 evaluate(LocationProviderBinding state, com.google.android.gms.internal.measurement.o_2 value) {
        aa.b_2.G(state);
        if (!(value instanceof com.google.android.gms.internal.measurement.p_2)) {
            return value;
        }
        com.google.android.gms.internal.measurement.p_2 call = (com.google.android.gms.internal.measurement.p_2) value;
        ArrayList arguments = call.w;
        HashMap handlers = (HashMap) this.first;
        String name = call.v;
        // Keys are decimal strings, so call.v must be in that form. An operator with v equal to 15
        // is found under 15.
        com.google.android.gms.internal.measurement.t_2 handler = handlers.containsKey(name)
                ? (com.google.android.gms.internal.measurement.t_2) handlers.get(name)
                : (com.google.android.gms.internal.measurement.t_2) this.second;
        return handler.a(name, state, arguments);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 22: {
                // Both slots are printed with a space between them, for example Pair{x null}.
                return "Pair{" + this.first + " " + this.second + "}";
            }
            default: {
                return super.toString();
            }
        }
    }

    public void registerOperators(com.google.android.gms.internal.measurement.t_2 handler) {
        for (Object object : handler.a) {
            w_2 operator = (w_2) object;
            // The key is the decimal text of the operator's v field, the same form evaluate looks
            // up.
            String key = Integer.valueOf(operator.v).toString();
            ((HashMap) this.first).put(key, handler);
        }
    }

    @Override
    public mx0 a() {
        switch (this.kind) {
            // Kind 6 wraps the byte array in an hv0 and passes its length along with the result of
            // first's own a().
            case 6: {
                AtomicInteger counter = oq.P;
                mx0 inner = ((uw0) this.first).a();
                byte[] bytes = (byte[]) this.second;
                hv0 source = new hv0(bytes);
                int length = bytes.length;
                return new mq(source, length, inner);
            }
            default: {
                // Kind 10 builds j41 options from the width, height and binding stored in the
                // config, with null and false for the other two arguments.
                w1_2 config = (w1_2) this.second;
                int width = config.v;
                int height = config.w;
                TextTipBinding binding = (TextTipBinding) config.x;
                j41 options = new j41(null, width, height, false, binding);
                Context context = (Context) this.first;
                return new i11(context, options);
            }
        }
    }

    @Override
    public z9.c_2 a_6() {
        LocationProviderBinding provider = (LocationProviderBinding) this.first;
        zzbvi request = (zzbvi) this.second;
        ic_2 flag = lc_2.M9;
        // The flag value is used as a timeout in milliseconds.
        long timeoutMillis = (Long) v6.r_2.d.c.a(flag);
        s70 loader = (s70) provider.x;
        z9.c_2 future;
        synchronized (loader) {
            // Only the first call on a given loader stores its request, starts d() and attaches
            // the y60 listener on po.f. Later calls just get a new timed future over loader.v, and
            // their request is not stored.
            if (loader.w) {
                future = zm0.B0(loader.v, timeoutMillis, TimeUnit.MILLISECONDS, loader.B);
            } else {
                loader.w = true;
                loader.D = request;
                loader.d();
                future = zm0.B0(loader.v, timeoutMillis, TimeUnit.MILLISECONDS, loader.B);
                future.a(new y60(loader, 1), po.f);
            }
        }
        return future;
    }

}
