/*
 * AppCompatActivity subclass adding no behavior, only the Refreshable marker type.
 */
package app.ui.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity implements Refreshable {
}
