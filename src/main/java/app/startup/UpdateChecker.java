/*
 * Singleton service that fetches an update configuration from the current data host, switching
 * hosts on empty replies. It then looks for the first entry matching this app's package. If that
 * entry's version code is higher than the installed one, it schedules an update through the
 * ServiceManager base. CheckTask does the work and drops its owner when done.
 */
package app.startup;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendara.data.UpdateApp;
import com.rendara.utils.HostUtil;
import com.rendara.utils.JsonHelper;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.utils.AppMain;

import app.service.ServiceManager;

import dream.cr.R;

import java.util.concurrent.Future;

public final class UpdateChecker extends ServiceManager {
  public static UpdateChecker instance;
  public CheckTask listener;
  public Future<?> pendingTask;

  public static UpdateChecker getInstance() {
    // Double-checked lazy creation of the singleton.
    if (null == instance) {
      synchronized (UpdateChecker.class) {
        if (null == instance)
          instance = new UpdateChecker();
      }
    }

    return instance;
  }

  public static final class CheckTask implements Runnable {
    public UpdateChecker owner;

    public CheckTask(UpdateChecker owner) {
      this.owner = owner;
    }

    @Override
    public void run() {
      try {
        // Owner is cleared in finally, so a second run of the same task returns at once.
        if (null == owner) return;
        HostUtil hu = HostUtil.Ins();
        OKHttpUtils http = OKHttpUtils.getIns();
        String ret = null;

        // Up to four attempts, switching to the next data host after each failure.
        int attempt = 0;
        do {
          // The first attempt uses the current host; each retry moves to the next one first.
          if (attempt > 0) hu.switchNextDataHost();

          String url = AppMain.ctx().getString(R.string.update_conf_fmt, hu.getCurDataHost());

          ret = http.getUrlStr(url, owner.getRequestHeaders(AppMain.ctx(), false));
          if (!TextUtils.isEmpty(ret))
            break;

        } while (attempt++ < 3);

        @SuppressWarnings("SpellCheckingInspection")
        JsonArray codelst = JsonHelper.getAsArray(ret);
        // A reply that does not parse to an array yields no entries.
        int cnt = (null == codelst) ? 0 : codelst.size();

        String pkgname = AppMain.ctx().getPackageName();
        int ver = Utils.getVerCode(AppMain.ctx(), pkgname);

        for (int i = 0; i < cnt; i++) {
          // A non-object element throws here, which the outer catch absorbs and which ends the
          // check.
          JsonObject entry = codelst.get(i).getAsJsonObject();
          String link = JsonHelper.getAsString(entry, "url");
          String code = JsonHelper.getAsString(entry, "version");
          String pkgn = JsonHelper.getAsString(entry, "package_name");

          // Entries without a url or package name, or for another package, are skipped.
          if (TextUtils.isEmpty(link) || TextUtils.isEmpty(pkgn) || !pkgn.equals(pkgname)) continue;
          try { // parse int
            int cver = Integer.parseInt(code);
            // Only a strictly higher version code schedules an update; an equal code does nothing.
            if (cver > ver) {
              UpdateApp app = new UpdateApp();

              app.setPackageName(pkgn.trim());
              app.setUrl(link.trim());
              app.setVersion(cver);
              owner.scheduleUpdate(AppMain.ctx(), app);
            }

          } catch (Exception ignored) { }
          // The first entry for this package ends the scan, even if its version was lower or
          // failed to parse.
          break;
        }

        Thread.sleep(1);

      } catch (Exception e) {
        e.printStackTrace();

      } finally {
        owner = null;
      }
    }
  }
}
