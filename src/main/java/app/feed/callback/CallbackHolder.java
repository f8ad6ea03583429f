package app.feed.callback;

import i.v.t.c;

import l.p.b.a_2;

/**
 * Keeps one callback reference, which is final and assigned only by the constructor.
 */
public final class CallbackHolder implements c.b {

    public final a_2 callback;

    public CallbackHolder(a_2 callback) {
        this.callback = callback;
    }
}
