package app.ui.base;

import i.b.k.m_2;

/**
 * Adds no members; it only joins m_2 with the empty Refreshable interface.
 */
public class BaseActivity extends m_2 implements Refreshable {
}
