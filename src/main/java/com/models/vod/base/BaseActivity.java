package com.models.vod.base;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dream.cr.R;
import model.BaseFragment;

/**
 * Hosts the pages in R.id.main_container.
 */
public class BaseActivity extends FragmentActivity {

    /** Replaces the current page with an enter/exit animation; BACK returns to it. */
    public void changeFragmentAnim(BaseFragment fragment) {
        // BACK pops to the previous page, with the same animation pair for entering and leaving.
        // Allowing state loss lets the change commit after the state is saved, though it can then
        // be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.page_in, R.anim.page_out, R.anim.page_in, R.anim.page_out)
                .replace(R.id.main_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public BaseFragment currentPage() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.main_container);
        return f instanceof BaseFragment ? (BaseFragment) f : null;
    }

    /** The shown page sees each key first. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment page = currentPage();
        // A page that returns true consumes the key. Otherwise the activity's default handling,
        // BACK included, applies.
        if (page != null && page.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }
}
