package app.media;

import a.c.b.p;

public final class NoOpErrorListener implements p.a_2 {
    /**
     * The class holds no state, so this single shared instance is enough.
     */
    public static final NoOpErrorListener INSTANCE= new NoOpErrorListener();
}
