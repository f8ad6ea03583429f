package app.adapters;

/**
 * Keeps no state, so one shared INSTANCE serves every caller. The callback does nothing.
 */
public final class AdLoadListener implements a.i.b.c.a.q.f.a_2 {

    public static final AdLoadListener INSTANCE = new AdLoadListener();

    @Override
    public void a(a.i.b.c.a.q.f ad) {

    }

}
