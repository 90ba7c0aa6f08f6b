package jp.co.miletro.ggm.android.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the start-up screens (logo, routing, initialisation, loading) that set no layout of their own.
 */
public abstract class NoLayoutActivityBase extends AppCompatActivity {
}
