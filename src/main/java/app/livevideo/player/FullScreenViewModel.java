package app.livevideo.player;

import i.r.v;

/**
 * Declares no state or methods of its own; everything comes from the superclass.
 */
public final class FullScreenViewModel extends v
{
}
