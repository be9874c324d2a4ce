package com.welneza.cute.cactus.wallpaper.HD;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the content, sets the title, the up navigation and the ads.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Ad configuration of a screen. The network "none" means the screen shows no ads.
     */
    public static class AdSettings {
        public boolean isEnabled(Context context, String network) {
            return !"none".equals(network);
        }
    }

    protected void setupContent() {
        initContentView();

        setTitle(getTitleText());

        ActionBar actionBar = getSupportActionBar();
        if (isBackEnabled() && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (isAdsEnabled()) {
            setupAds();
        }
    }

    public void setupAds() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up item ends the screen and returns to the one below it.
        if (item.getItemId() == android.R.id.home && isBackEnabled()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract boolean isBackEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getTitleText();

    protected abstract boolean isAdsEnabled();

    protected abstract void initContentView();
}
