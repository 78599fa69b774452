/*
 * Loads images through the app's generated Glide API into an ImageView in a Robolectric
 * FragmentActivity, and checks what went over the wire. Before each test, NetClient.ins is swapped
 * for a fresh instance whose OkHttp client records every network request in sent. After each test,
 * Glide is torn down and the saved NetClient is put back, so later tests get the app's client and
 * a newly built Glide. One test checks the decoded pixels and the path and User-Agent of the
 * single request. The other checks that a 404 reaches Glide's listener as an HttpException with
 * that status.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.NetClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import support.Host;

/**
 * Images load through Glide with the app's module: its loader sends the app's request headers over the app's
 * client to the image stand-in; a missing image fails with the HTTP status.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHeadersTest {
    static final String HOST = "http://127.0.0.1:18080";
    /** The requests as they went on the wire. */
    final List<Request> sent = new CopyOnWriteArrayList<>();
    NetClient saved;
    ActivityController<FragmentActivity> controller;
    ImageView view;

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @AfterClass
    public static void stop() {
        Host.stopServer();
    }

    @Before
    public void start() {
        // NetClient.ins is a shared static, so the previous instance is kept here for end() to
        // restore.
        saved = NetClient.ins;
        NetClient.ins = new NetClient();
        // A network interceptor sees each request as it leaves the client, headers included, so
        // sent holds the User-Agent that was really sent.
        NetClient.ins.client = new OkHttpClient.Builder().addNetworkInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        }).build();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        view = new ImageView(controller.get());
        // The fixed 64 by 64 layout gives the Glide target a size to load for.
        controller.get().setContentView(view, new ViewGroup.LayoutParams(64, 64));
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
        // Glide.tearDown drops the Glide singleton, so the next test builds it again against the
        // NetClient set up for that test.
        Glide.tearDown();
        NetClient.ins = saved;
    }

    @Test
    public void imageLoadsWithTheAppsHeaders() {
        // The cast succeeds only if Glide.with returns the app's generated GlideRequests, so the
        // test fails here if the app's module is not in use.
        GlideRequests requests = (GlideRequests) Glide.with(controller.get());
        GlideRequest<Drawable> request = requests.load(HOST + "/upload/vod/1.png");
        request.into(view);
        assertTrue(Host.settleUntil(5000, () -> view.getDrawable() instanceof BitmapDrawable));

        BitmapDrawable image = (BitmapDrawable) view.getDrawable();
        assertEquals(0xFF994545, image.getBitmap().getPixel(image.getBitmap().getWidth() / 2, image.getBitmap().getHeight() / 2));
        // A single request means the image was fetched once, with no second send.
        assertEquals(1, sent.size());
        assertEquals("/upload/vod/1.png", sent.get(0).url().encodedPath());
        assertTrue(sent.get(0).header("User-Agent"), sent.get(0).header("User-Agent").startsWith("DreamTV/"));
    }

    @Test
    public void missingImageFailsWithItsStatus() {
        List<Throwable> causes = new CopyOnWriteArrayList<>();
        Glide.with(controller.get()).load(HOST + "/upload/vod/none.png").listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                causes.addAll(e.getRootCauses());
                // Returning false leaves the failure to Glide's normal handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(view);
        assertTrue(Host.settleUntil(5000, () -> !causes.isEmpty()));
        assertTrue(String.valueOf(causes), causes.get(0) instanceof HttpException);
        assertEquals(404, ((HttpException) causes.get(0)).getStatusCode());
        assertTrue(sent.get(0).header("User-Agent").startsWith("DreamTV/"));
    }
}
