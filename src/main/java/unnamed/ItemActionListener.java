package unnamed;

import a.b.a.a.a.a_2;

import a.b.a.a.a.e.b;

public final class ItemActionListener implements android.view.View.OnClickListener {
    // selects which control of the holder was clicked
    public final int mode;
    public final Object holder;

    @Override
    public final void onClick(android.view.View view) {
        int mode = this.mode;
        b fadeAnimator;
        if (mode != 0) {
            if (mode != 1) {
                // Modes 2 and 3 pass the holder's fields n and k rather than the clicked view,
                // which no mode uses.
                if (mode != 2) {
                    if (mode != 3) {
                        // Any mode other than 0 through 3 throws NullPointerException.
                        throw null;
                    } else {
                        ((a_2)this.holder).s.onClick(((a_2)this.holder).k);
                    }
                } else {
                    ((a_2)this.holder).r.onClick(((a_2)this.holder).n);
                }
            } else {
                if (((a_2)this.holder).u) {
                    ((a_2)this.holder).z.v();
                } else {
                    ((a_2)this.holder).z.Q();
                }

            }
        } else {
            fadeAnimator = ((a_2)this.holder).t;
            // Passes 0.0 while g is set and 1.0 otherwise.
            fadeAnimator.a(fadeAnimator.g ? 0.0F : 1.0F);
        }
    }

    public ItemActionListener(int mode, Object holder) {
        this.mode = mode;
        this.holder = holder;
    }

}
