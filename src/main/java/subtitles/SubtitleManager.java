/*
 * Process-wide holder for the subtitle SubConfig, created lazily through a double-checked
 * getInstance. SubtitleInitTask fills the config only while it is null: it loads it from
 * SubConfigStore, creates a new one when none is stored, fills defaults from the context and saves
 * it back.
 */
package subtitles;

import android.content.Context;

import com.widget.subtitle.widget.utils.SubConfig;

import settings.SubConfigStore;

import java.util.concurrent.Future;

public final class SubtitleManager {
    public static SubtitleManager instance;
    public Future<?> loadTask;
    public SubConfig config;

    public static SubtitleManager getInstance() {
        if (instance == null) {
            synchronized (SubtitleManager.class) {
                if (instance == null) {
                    instance = new SubtitleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops its manager and context references in finally, whether loading succeeded or threw.
     */
    public static final class SubtitleInitTask implements Runnable {
        public SubtitleManager manager;
        public Context ctx;

        public SubtitleInitTask(SubtitleManager manager, Context ctx) {
            this.manager = manager;
            this.ctx = ctx;
        }

        @Override
        public final void run() {
            try {
                if (this.manager.config == null) {
                    this.manager.config = SubConfigStore.getInstance().load();
                    if (this.manager.config == null) {
                        this.manager.config = new SubConfig();
                    }
                    this.manager.config.fillDefaults(this.ctx);
                    SubConfigStore.getInstance().save(this.manager.config);
                }
                Thread.sleep(0L);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.clear();
            }
        }

        public final void clear() {
            this.manager = null;
            this.ctx = null;
        }
    }


}
