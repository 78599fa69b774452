/*
 * Runs app startup and maintenance steps chosen by kind, either as an RxJava source or as a map
 * function. As a source, kind 0 initializes the translator, the shared holder, the network client
 * and the store, then emits TRUE if the translator is ready. Any other kind clears both cache
 * directories and emits a message with the freed size. As a function, kind 2 scans kinds, kind 3
 * wraps its Boolean in an Observable mapped by a kind 4 task, and kind 5 parses the channel list.
 * Other kinds initialize KindHelper and pass the Boolean through.
 */
package app.startup;

import android.content.Context;
import android.content.res.Resources;

import com.googletranslationer.db.GoogleTranslationer;
import com.rendara.utils.MHttpDns;
import com.prinolix.helpers.KindHelper;
import com.prinolix.utils.VodTagHelper;

import cache.CacheUtils;

import dream.cr.R;

import parser.ChannelListParser;

import net.NetClient;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import app.shared.SharedHolder;
import app.ui.FallbackInterceptor;

import base.BaseHolder;

import store.Store;
import store.StoreManager;

import valrilia.SearchParams;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class StartupTask implements ObservableOnSubscribe<Object>, Function<Object, Object> {
  public final Context context;
  public final int kind;

  public StartupTask(Context ctx, int kind) {
    context = ctx;
    this.kind = kind;
  }

  @Override
  public void subscribe(final ObservableEmitter<Object> emitter) {
    // Only kind 0 takes the init path; every other kind, including those handled in apply, clears
    // the cache here.
    switch (kind) {
      case 0: {
        Context ctx = context;
        GoogleTranslationer.Ins().init(ctx, true, false);

        GoogleTranslationer.Ins().isInited();

        // Double-checked creation, with the lock held on VodTagHelper.class.
        if (SharedHolder.instance == null) {
          synchronized (VodTagHelper.class) {
            if (SharedHolder.instance == null)
              SharedHolder.instance = new SharedHolder();
          }
        }
        BaseHolder holder = SharedHolder.instance;
        // The inited flag is set first, so a later run skips rebuilding the HTTP client.
        if (!holder.inited) {
          holder.inited = true;
          if (NetClient.ins == null) {
            synchronized (NetClient.class) {
              if (NetClient.ins == null)
                NetClient.ins = new NetClient();
            }
          }
          NetClient client = NetClient.ins;
          MHttpDns dns = client.dns;
          // A DNS resolver left from an earlier setup is released before being replaced.
          if (dns != null) {
            dns.release();
          }
          client.dns = new MHttpDns(ctx);

          // The client checks server certificates and host names with the platform's defaults.
          TrustManager[] managers = null;
          SSLSocketFactory factory = null;
          // Initializing with a null KeyStore loads the platform's default trust store. On any
          // exception factory stays null, and the builder keeps OkHttp's own TLS defaults.
          try {
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init((KeyStore) null);
            managers = trust.getTrustManagers();
            SSLContext instance = SSLContext.getInstance("SSL");
            instance.init(null, managers, new SecureRandom());
            factory = instance.getSocketFactory();
          } catch (Exception e) {
            e.printStackTrace();
          }
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          TimeUnit unit = TimeUnit.SECONDS;
          builder.connectTimeout(30L, unit);
          builder.writeTimeout(30L, unit);
          builder.readTimeout(30L, unit);
          builder.dns(client.dns);
          // A failed connection is not retried by OkHttp.
          builder.retryOnConnectionFailure(false);
          builder.addInterceptor(new FallbackInterceptor());
          if (factory != null) {
            // This assumes the first default trust manager is an X509TrustManager.
            builder.sslSocketFactory(factory, (X509TrustManager) managers[0]);
            builder.hostnameVerifier(OkHostnameVerifier.INSTANCE);
          }
          client.client = builder.build();
        }

        final Resources resources = ctx.getResources();
        resources.getString(R.string.google_translation_def_src_lang);
        resources.getString(R.string.google_translation_def_dst_lang);

        if (StoreManager.ins == null) {
          synchronized (StoreManager.class) {
            if (StoreManager.ins == null)
              StoreManager.ins = new StoreManager();
          }
        }
        StoreManager manager = StoreManager.ins;
        // The store is created at most once per manager, under its lock.
        synchronized (manager) {
          if (manager.store == null)
            manager.store = new Store(ctx);
        }

        GoogleTranslationer ins = GoogleTranslationer.Ins();
        // No onComplete is sent on this path, and nothing is emitted if the translator is not
        // ready.
        if (ins.isInited()) {
          emitter.onNext(Boolean.TRUE);
        }
      }
      break;
      default: {
        Context ctx = context;
        long size = CacheUtils.getCacheSize(ctx.getCacheDir());
        // freed first holds the combined size of the internal and external cache directories
        // before deletion.
        long freed = size + CacheUtils.getCacheSize(ctx.getExternalCacheDir());

        CacheUtils.deleteDir(ctx.getCacheDir());
        CacheUtils.deleteDir(ctx.getExternalCacheDir());

        // Freed size: total before clearing minus total after.
        size = CacheUtils.getCacheSize(ctx.getCacheDir());
        freed -= size + CacheUtils.getCacheSize(ctx.getExternalCacheDir());

        // Sizes of at least 1 MiB are shown in MB, smaller ones in KB. Example: 3,145,728 bytes
        // gives "3.0MB", and 512,000 bytes gives "500.0KB". String.format uses the default locale,
        // so the decimal mark can vary.
        String tips = ctx.getString(R.string.clear_cache_tips_fmt,
            (freed >= (1024 * 1024) //
                ? String.format("%.1fMB", (float) freed / (1024f * 1024f))
                : String.format("%.1fKB", (float) freed / (1024f))));
        // Skips emitting to a disposed subscriber.
        if (!emitter.isDisposed()) {
          emitter.onNext(tips);
          emitter.onComplete();
        }
      }
      break;
    }
  }

  @Override
  public Object apply(Object o) {
    final Context ctx = context;
    switch (kind) {
      case 2: {
        SearchParams params = new SearchParams();
        params.method = "1-1-33";
        params.uiPage = "DataHelper";
        params.exclusive = true;
        // Runs a kinds scan with fixed search parameters and the update checker singleton; its
        // result replaces the input.
        return VodTagHelper.getInstance().scanKinds(UpdateChecker.getInstance(), ctx, params, true);
      }
      case 3: {
        Observable<Object> observable = Observable.just((Boolean) o);
        // Kind 4 falls to the default branch of apply, so the inner Observable initializes
        // KindHelper and emits the same Boolean.
        return observable.map(new StartupTask(ctx, 4));
      }
      case 5: {
        // The live channel list into cache.AppData, as the EPG load task reads it; a failed load
        // leaves the live rows empty.
        try {
          new ChannelListParser().parse(UpdateChecker.getInstance().getChannelListStr());
        } catch (Exception e) {
          e.printStackTrace();
        }
        // The input passes through unchanged whether or not parsing succeeded.
        return o;
      }
      default: {
        // The input must be a Boolean, or the cast throws ClassCastException.
        Boolean value = (Boolean) o;
        KindHelper.Ins().init(ctx);
        return value;
      }
    }
  }
}
