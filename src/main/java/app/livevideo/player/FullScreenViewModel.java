/*
 * Empty ViewModel for the full-screen screen, with no fields or methods.
 */
package app.livevideo.player;

import androidx.lifecycle.ViewModel;

public final class FullScreenViewModel extends ViewModel
{
}
