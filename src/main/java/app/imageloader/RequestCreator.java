/*
 * Builds an image request from a uri or resource id and loads it into an ImageView on the main
 * thread. into() first shows only the placeholder when there is nothing to load, then builds the
 * request and its cache key. It serves a bitmap from the memory cache when one is found, else
 * shows the placeholder and hands an m_2 action to picasso. createRequest stamps each request with
 * a unique id and its start time.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicInteger;

import app.imageloader.e_2;
import app.imageloader.g0_2;
import app.imageloader.m_2;
import app.imageloader.r_2;
import app.imageloader.v_2;
import app.imageloader.w_2;
import app.imageloader.y_2;

@SuppressWarnings("WeakerAccess")
public class RequestCreator {
  /**
   * Shared by all creators, so request ids are unique across every RequestCreator; getAndIncrement
   * keeps this true across threads.
   */
  public static final AtomicInteger requestCounter = new AtomicInteger();


  public final v_2 picasso;
  public final y_2.b_2 requestData;

  public Drawable placeholder;
  public Drawable errorDrawable;

  public RequestCreator(v_2 picasso, Uri uri, int resourceId) {
    this.picasso = picasso;
    requestData = new y_2.b_2(uri, resourceId, picasso.k);
  }

  public final y_2 createRequest(long started) {
    // Taken before any other step, so each call uses one id even when the request is later served
    // from cache.
    int id = requestCounter.getAndIncrement();

    // Fall back to the default priority when none was set.
    if (requestData.f == 0) {
      requestData.f = 2;
    }
    y_2 request = new y_2(requestData.a,
            requestData.b, null, null,
            requestData.c, requestData.d, false,
            false, 0, false,
            0.0F, 0.0F, 0.0F,
            false, false,
            requestData.e, requestData.f, null);


    // Id and start time are set after construction, tying the request to this call's counter value
    // and to the timestamp into() passed in.
    request.a = id;
    request.b = started;

    if (picasso.m) {
      g0_2.f("Main", "created", request.d(), request.toString());
    }

    return request;
  }


  /**
   * Loads the request into the specified {@link ImageView}, from a cached bitmap when one is
   * available, otherwise by enqueueing an action for it.
   */
  public void into(ImageView target, e_2 callback) {
    // Read first, so the recorded start time also covers the main thread check and key building.
    long started = System.nanoTime();

    if (!g0_2.e()) {
      throw new IllegalStateException("Method call should happen from the main thread.");
    }

    // Neither a uri nor a resource id: only the placeholder is shown.
    if (requestData.a == null && requestData.b == 0) {
      picasso.a(target);
      w_2.c(
              target,
              placeholder
      );
      return;
    }

    y_2 request = createRequest(started);
    StringBuilder builder = g0_2.a;
    String requestKey = g0_2.a(request, builder);
    // The builder is a shared static, so it is cleared after use to start the next key empty; this
    // relies on the main thread check above.
    builder.setLength(0);


    // Try a cached bitmap first.
    if (r_2.b(0)) {
      Bitmap bitmap = picasso.f(requestKey);
      if (bitmap != null) {
        picasso.a(target);
        v_2.d_2 loadedFrom = v_2.d_2.MEMORY;
        // A cache hit finishes the load synchronously, and the callback below runs before into()
        // returns.
        w_2.b(target, picasso.d, bitmap, loadedFrom, false,
                picasso.l);

        if (picasso.m) {
          g0_2.f("Main", "completed", request.d(), "from " + loadedFrom);
        }

        if (callback != null) {
          callback.b();
        }
        return;
      }
    }

    // Shown while the action runs; the error drawable goes to the action instead, so it is not
    // shown here.
    w_2.c(
            target,
            placeholder
    );

    m_2 action =
            new m_2(picasso, target, request, 0, 0, 0,errorDrawable, requestKey,
                    null,  callback, false);

    // On this path the callback is handed to the action and is not called here.
    picasso.c(action);
  }

}
